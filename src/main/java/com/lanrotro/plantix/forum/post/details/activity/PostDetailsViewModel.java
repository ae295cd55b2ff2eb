/*
 * Holds the screen state for a forum post details page and builds the list the page shows. Setting
 * a post key loads the post, and each loaded post then drives the loading of its comments and its
 * creator's profile. publishDetails merges the post, the comments and the user's own profile into
 * a PostDetails list with a result code and a scroll index, and does the heavy building on the
 * disk IO executor. Comment order is kept across reloads in shared state (sortedModelsTemplate,
 * isSorted, focusCommentKey, hasDataPresent). Write actions register their UpdateInfo LiveData on
 * uiCallbackSource and turn the outcome into UiCallback events. getPostDetails must be observed
 * before any details are published.
 */
package com.lanrotro.plantix.forum.post.details.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import androidx.lifecycle.Transformations;
import android.text.SpannableString;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.base.repos.PathogenRepository;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.data.database.room.entities.PostData;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.AccountInfoRepository;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.base.repos.Comment;
import com.lanrotro.plantix.domain.community.CommentRepository;
import com.lanrotro.plantix.base.repos.Image;
import com.lanrotro.plantix.repositories.MediaStoreRepository;
import com.lanrotro.plantix.domain.MyVote;
import com.lanrotro.plantix.domain.pathogens.PathogenCommunityTag;
import com.lanrotro.plantix.base.repos.Post;
import com.lanrotro.plantix.domain.PostRepo;
import com.lanrotro.plantix.domain.TextReplacement;
import com.lanrotro.plantix.domain.UserProfile;
import com.lanrotro.plantix.base.repos.UserProfileMinimal;
import com.lanrotro.plantix.domain.community.UserProfileRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.UpdateInfo;
import com.lanrotro.plantix.forum.data.AnonymousProfile;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.post.details.model.CommentModel;
import com.lanrotro.plantix.forum.post.details.model.PostDetailsModel;
import com.lanrotro.plantix.forum.post.details.model.PostModel;
import com.lanrotro.plantix.inapplink.view.CommunityText;
import com.lanrotro.plantix.inapplink.view.CommunityTextCreationException;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.notifications_fcm.FcmNotificationRepository;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.repositories.community.CommentRepositoryImpl;
import com.lanrotro.plantix.repositories.community.PostRepository;
import com.lanrotro.plantix.repositories.community.UserProfileRepositoryImpl;
import com.lanrotro.plantix.repositories.pathogen.PathogenRepositoryImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class PostDetailsViewModel extends ViewModel {

    /**
     * Orders comments by creation time, oldest first. Long.compare avoids the overflow a
     * subtraction could hit; for example, created 100 versus 200 gives -1, so the comment at 100
     * comes first.
     */
    public final static Comparator<CommentModel> CHRONOLOGICAL_COMMENT_COMPARATOR = (commentModel, o1) -> Long.compare(commentModel.getComment().getComment().getCreatedAt(), o1.getComment().getComment().getCreatedAt());
    /**
     * Puts accepted answers first, then higher upvote counts, then falls back to oldest first. For
     * example, two non-answers with 5 and 3 upvotes put the 5 first, while equal counts are
     * decided by creation time.
     */
    public final static Comparator<CommentModel> POST_SOLVED_COMMENT_COMPARATOR = (commentModel, o1) -> {
        if (commentModel.getComment().getComment().isAnswer() && !o1.getComment().getComment().isAnswer())
            return -1;
        else if (!commentModel.getComment().getComment().isAnswer() && o1.getComment().getComment().isAnswer())
            return 1;
        else if (commentModel.getComment().getComment().getUpvoteCount() > o1.getComment().getComment().getUpvoteCount()) {
            return -1;
        } else if (commentModel.getComment().getComment().getUpvoteCount() < o1.getComment().getComment().getUpvoteCount()) {
            return 1;
        } else {
            return CHRONOLOGICAL_COMMENT_COMPARATOR.compare(commentModel, o1);
        }
    };

    /**
     * Field initializers run before the constructor body, so the transformations built there can
     * already use these repositories.
     */
    public final PathogenRepository pathogenRepo = PathogenRepositoryImpl.getInstance();
    public final AppExecutors executors = App.get().getAppExecutors();
    public final PostRepo postRepo = PostRepository.getInstance();
    public final UserProfileRepository profileRepo = UserProfileRepositoryImpl.getInstance();
    public final UserRepositoryImpl userRepo = UserRepositoryImpl.getInstance();
    public final CommentRepository commentRepo = CommentRepositoryImpl.getInstance();
    public final MediaStoreRepository mediaRepository = InjectorUtils.getMediaRepo();
    public final AccountInfoRepository accountActivityRepo = InjectorUtils.getAccountActivityRepository();
    public final CaughtExceptionHandler exceptionHandler = new CaughtExceptionHandlerImpl();
    public final LiveData<NetworkBoundResource<List<PathogenCommunityTag>>> pathogensLiveData;
    public final LiveData<NetworkBoundResource<UserProfile>> myProfileLiveData;
    public final LiveData<NetworkBoundResource<UserProfile>> postCreatorLiveData;
    public final LiveData<NetworkBoundResource<List<UserProfile>>> usersInConversation;
    public final LiveData<TagsAndDateData> postTagsLiveData;
    public final LiveData<NetworkBoundResource<List<Comment>>> commentsLiveData;
    public final LiveData<NetworkBoundResource<Post>> postLiveData;
    public final LiveData<List<UserProfileMinimal>> availableProfiles;
    @SuppressLint("MissingPermission")
    public final LiveData<List<Uri>> galleryImagesLiveData;
    /**
     * Mediator that write actions attach their result LiveData to; each source is removed again
     * once its final result arrives, so stale operations stop emitting.
     */
    public final MediatorLiveData<UiCallback> uiCallbackSource;
    public final MutableLiveData<String> keyLiveData;
    public final MutableLiveData<Boolean> galleryPermissionLiveData;
    public final MutableLiveData<PostDetails> postProfileSource;
    /**
     * Created lazily in getPostDetails; publishDetails writes to it directly, so it stays null
     * until getPostDetails has run.
     */
    public MediatorLiveData<PostDetails> postDetailsModels;
    /**
     * Set on the main thread after the first full list is posted; once true, a comment reload no
     * longer replaces the shown list with the loading stub.
     */
    public boolean hasDataPresent;
    /**
     * Remembers the comment order from the first sort, keyed by comment key; a LinkedHashMap keeps
     * insertion order, and putting an existing key again keeps its slot.
     */
    public Map<String, CommentModel> sortedModelsTemplate = new LinkedHashMap<>();
    /**
     * False forces the next full publish to sort again and rebuild the template from scratch.
     */
    public boolean isSorted = false;
    public String postKey;
    /**
     * Key of the comment to scroll to; it is set by setPostKey, submitComment and
     * submitEditedComment, and cleared when the post does not contain it or when a write fails.
     */
    public String focusCommentKey;
    /**
     * Held only in this ViewModel instance, so it resets when the ViewModel is recreated.
     */
    public boolean isAlreadyFlagged = false;

    public PostDetailsViewModel() {
        uiCallbackSource = new MediatorLiveData<>();
        keyLiveData = new MutableLiveData<>();
        galleryPermissionLiveData = new MutableLiveData<>();
        // Maps up to 200 minimal profiles from the DAO, ordered by sync, through
        // FcmExecutors::map; the repository is cast to its implementation to reach the DAO.
        availableProfiles = Transformations.map(((UserProfileRepositoryImpl) profileRepo).dao.getMinimalProfilesOrderBySynced(200), FcmExecutors::map);
        postProfileSource = new MutableLiveData<>();

        // Switches on each user id. Without a stored profile, an AnonymousProfile wrapped as a
        // success is emitted at once; otherwise the profile is loaded with the repository's
        // expiration time.
        myProfileLiveData = Transformations.switchMap(userRepo.getUserIdLiveData(), userID -> {
            if (!userRepo.hasProfile()) {
                NetworkBoundResource<UserProfile> result = NetworkBoundResource.success(new AnonymousProfile(userID));
                return FcmExecutors.forResult(result);
            } else {
                return profileRepo.getProfile(userID, UserProfileRepositoryImpl.PROFILE_EXPIRATION_TIME);
            }
        });

        // Every value set on keyLiveData, including the same key set again by refresh, runs
        // getPost again with a 30000 ms argument.
        postLiveData = Transformations.switchMap(keyLiveData, key -> postRepo.getPost(key, TimeUnit.SECONDS.toMillis(30)));
        // Chained on postLiveData through FcmExecutors.switchMapOnSuccess; the lambda loads the
        // comments for the post's own comment keys.
        commentsLiveData = FcmExecutors.switchMapOnSuccess(postLiveData, post -> {
            List<String> commentKeys = post.getCommentKeys();
            return commentRepo.getComments(commentKeys, false);
        });
        postCreatorLiveData = FcmExecutors.switchMapOnSuccess(postLiveData, post -> profileRepo.getProfile(post.getPost().getCreator()));

        // Always emits a TagsAndDateData. When the resource is not a success, date stays 0 and
        // crop stays null; otherwise crop is the first Hosts entry matching the post's tags.
        postTagsLiveData = Transformations.map(postLiveData, resource -> {
            TagsAndDateData result = new TagsAndDateData();
            if (resource != null && resource.isSuccess()) {
                final Post post = resource.getData();
                result.date = post.getPost().getCreatedAt();
                List<Hosts> tagsByKeys = Hosts.getByKeys(post.getTags());
                if (!tagsByKeys.isEmpty()) {
                    result.crop = tagsByKeys.get(0);
                }
            }
            return result;
        });
        pathogensLiveData = pathogenRepo.getCommunityTags();
        // Runs on each PostDetails passed through postProfileSource and loads the profiles of
        // everyone who wrote in the thread.
        usersInConversation = Transformations.switchMap(postProfileSource, input -> {
            // 3: post deleted or missing, -1: loading failed
            if (input.result == 3 || input.result == -1) {
                return FcmExecutors.forResult(NetworkBoundResource.empty());
            }
            List<PostDetailsModel> modelList = input.modelList;
            final String myUserId = userRepo.getUserId();
            Set<String> participantIds = new HashSet<>();
            // Collects the creator ids of the post and of each comment; other model types, such as
            // Loading or NoComments, add nothing.
            for (PostDetailsModel model : modelList) {
                String userId = null;
                if (model instanceof PostModel) {
                    PostModel postModel = (PostModel) model;
                    userId = postModel.getPost().getPost().getCreator();
                } else if (model instanceof CommentModel) {
                    CommentModel commentModel = (CommentModel) model;
                    userId = commentModel.getComment().getComment().getCreator();
                }
                if (userId != null) {
                    participantIds.add(userId);
                }
            }
            // The HashSet already removed repeats, and this drops the current user. For example,
            // creator A, comments by A, B and the current user give [A, B].
            participantIds.remove(myUserId);

            return profileRepo.getProfiles(new ArrayList<>(participantIds), false);
        });

        // Loads up to 22 recent images only when permission is true; a null or false value gives
        // an empty list.
        galleryImagesLiveData = Transformations.switchMap(galleryPermissionLiveData, hasPermission -> {
            if (hasPermission != null && hasPermission) {
                return mediaRepository.getRecentImages(22);
            }
            return FcmExecutors.forResult(Collections.emptyList());
        });
    }

    /**
     * Turns an empty resource into an empty list so the caller can always iterate.
     */
    private static List<Comment> getCommentsOrEmpty(NetworkBoundResource<List<Comment>> commentsResource) {
        final List<Comment> comments;
        if (commentsResource.isEmpty()) {
            comments = Collections.emptyList();
        } else {
            comments = commentsResource.getData();
        }
        return comments;
    }

    /**
     * Null or empty keys are ignored and earlier state is kept. The focus key is stored before
     * setValue so the publish triggered by the new key can see it.
     */
    public void setPostKey(String postKey, String focusCommentKey) {
        if (postKey == null || postKey.isEmpty()) {
            return;
        }
        this.postKey = postKey;
        this.focusCommentKey = focusCommentKey;
        keyLiveData.setValue(postKey);
    }

    /**
     * Clearing isSorted makes the next full publish sort again, so, for example, a newly accepted
     * answer moves to the top; setting the key again reloads the post.
     */
    public void refresh() {
        if (postKey != null && !postKey.isEmpty()) {
            isSorted = false;
            keyLiveData.setValue(postKey);
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    public void setHasGalleryPermission(boolean hasPermission) {
        galleryPermissionLiveData.setValue(hasPermission);
    }

    public void clearFocusComment() {
        focusCommentKey = null;
    }

    public LiveData<NetworkBoundResource<List<PathogenCommunityTag>>> getPathogensTags() {
        return pathogensLiveData;
    }

    public LiveData<NetworkBoundResource<UserProfile>> getMyUserProfile() {
        return myProfileLiveData;
    }

    public LiveData<NetworkBoundResource<List<UserProfile>>> getUsersInConversation() {
        return usersInConversation;
    }

    public LiveData<NetworkBoundResource<UserProfile>> getCreatorUserProfile() {
        return postCreatorLiveData;
    }

    public LiveData<List<Uri>> getGalleryImages() {
        return galleryImagesLiveData;
    }

    public LiveData<List<UserProfileMinimal>> getAvailableProfiles() {
        return availableProfiles;
    }

    /**
     * Every emission from the post, comments or own-profile source runs publishDetails again; the
     * sources are attached only once.
     */
    public LiveData<PostDetails> getPostDetails() {
        if (postDetailsModels == null) {
            postDetailsModels = new MediatorLiveData<>();
            postDetailsModels.addSource(postLiveData, resource -> publishDetails());
            postDetailsModels.addSource(commentsLiveData, resource -> publishDetails());
            postDetailsModels.addSource(myProfileLiveData, resource -> publishDetails());
        }
        return postDetailsModels;
    }

    public LiveData<TagsAndDateData> getTags() {
        return postTagsLiveData;
    }

    /**
     * Emits PostDetails with result 0 for loading, 1 for a stub with the post and a loading row, 2
     * for the full list, 3 for a deleted or missing post and -1 for a failure.
     */
    public final void publishDetails() {
        final NetworkBoundResource<Post> postResource = postLiveData.getValue();
        // A loading post gives result 0 at once, before the own profile is checked.
        if (postResource != null && postResource.isLoading()) {
            PostDetails loadingDetails = new PostDetails(Collections.emptyList(), null, -1);
            loadingDetails.result = 0;
            postDetailsModels.setValue(loadingDetails);
            return;
        }

        final NetworkBoundResource<UserProfile> myProfileResource = myProfileLiveData.getValue();
        // Nothing is published until the own profile has loaded successfully and a post resource
        // exists.
        boolean canPublish = myProfileResource != null && myProfileResource.isSuccess() && postResource != null;

        if (canPublish && postResource != null) {
            // A failed load is reported and gives -1, while an empty resource or a post flagged
            // deleted gives 3; each of these stops the publish.
            if (postResource.isFailure()) {
                CaughtExceptionHandlerImpl.printAndReport(postResource.getThrowable());
                PostDetails errorDetails = new PostDetails(Collections.emptyList(), null, -1);
                errorDetails.result = -1;
                postDetailsModels.setValue(errorDetails);
                canPublish = false;
            } else if (postResource.isEmpty()) {
                PostDetails deletedDetails = new PostDetails(Collections.emptyList(), null, -1);
                deletedDetails.result = 3;
                postDetailsModels.setValue(deletedDetails);
                canPublish = false;
            } else {
                Post post = postResource.getData();
                if (post.getPost().isDeleted()) {
                    PostDetails deletedDetails = new PostDetails(Collections.emptyList(), null, -1);
                    deletedDetails.result = 3;
                    postDetailsModels.setValue(deletedDetails);
                    canPublish = false;
                }
            }
        }

        if (!canPublish) {
            return;
        }

        // Runs on each publish that gets past the checks, not only the first.
        FcmNotificationRepository.getInstance().markAllAsReadForPost(postKey);

        final Post post = postResource.getData();
        final boolean isMyPost = userRepo.isMyProfile(post.getPost().getCreator());
        final String myUserId = myProfileResource.getData().getUid();
        NetworkBoundResource<List<Comment>> commentsResource = commentsLiveData.getValue();

        // A null comments value means the comments chain has not emitted yet, so nothing is shown
        // beyond what is already there.
        if (commentsResource == null) {
            return;
        } else if (commentsResource.isFailure()) {
            CaughtExceptionHandlerImpl.printAndReport(commentsResource.getThrowable());
            PostDetails errorDetails = new PostDetails(Collections.emptyList(), null, -1);
            errorDetails.result = -1;
            postDetailsModels.setValue(errorDetails);
            return;
        } else if (commentsResource.isLoading()) {
            if (!hasDataPresent) {
                executors.getDiskIO().execute(() -> {
                    List<PostDetailsModel> stubModel = new ArrayList<>();
                    stubModel.add(createPostModel(post, isMyPost));
                    stubModel.add(new PostDetailsModel.Loading());
                    PostDetails stubDetails = new PostDetails(stubModel, post, -1);
                    stubDetails.result = 1;
                    postDetailsModels.postValue(stubDetails);
                });
            }
            return;
        }

        // The list is built on the disk IO thread because text styling can be costly; results go
        // out through postValue.
        executors.getDiskIO().execute(() -> {
            final List<Comment> comments = getCommentsOrEmpty(commentsResource);

            List<CommentModel> commentModels = new ArrayList<>(comments.size());
            CommentModel focusModel = null;
            // Matching uses the focus key as it was when this run started, even if the field
            // changes meanwhile.
            String focusCommentKey = PostDetailsViewModel.this.focusCommentKey;
            for (Comment comment : comments) {
                boolean isMyComment = myUserId.equals(comment.getComment().getCreator());
                CommunityText communityText = new CommunityText(comment.getComment().getText(), comment.getTextLinks(), true);
                CommentModel commentModel = new CommentModel(comment, isMyPost, isMyComment);
                // A comment whose styling fails is reported and shown as plain text, so one bad
                // comment does not block the list.
                try {
                    commentModel.setText(communityText.createStyledText());
                } catch (CommunityTextCreationException e) {
                    IllegalStateException exception = new IllegalStateException("Could not create styled text for comment with key: " + comment.getComment().getKey(), e);
                    exceptionHandler.report(exception);
                    commentModel.setText(communityText.getNotStyledText());
                }

                commentModels.add(commentModel);
                // The first comment whose key equals the focus key becomes the scroll target.
                if (focusCommentKey != null && focusModel == null && comment.getComment().getKey().equals(focusCommentKey)) {
                    focusModel = commentModel;
                }
            }

            final PostModel postModel = createPostModel(post, isMyPost);

            // On the first build, comments are sorted solved-first or chronologically, and that
            // order is recorded in the template.
            if (!isSorted) {
                isSorted = true;
                sortedModelsTemplate.clear();

                if (!commentModels.isEmpty()) {
                    Collections.sort(commentModels, post.isSolved() ? POST_SOLVED_COMMENT_COMPARATOR : CHRONOLOGICAL_COMMENT_COMPARATOR);
                    for (CommentModel commentModel : commentModels) {
                        sortedModelsTemplate.put(commentModel.getComment().getComment().getKey(), commentModel);
                    }
                }
            } else if (!commentModels.isEmpty()) {
                Iterator<CommentModel> sortedModelsIterator = sortedModelsTemplate.values().iterator();

                while (sortedModelsIterator.hasNext()) {
                    CommentModel model = sortedModelsIterator.next();
                    if (!commentModels.contains(model)) {
                        sortedModelsIterator.remove();
                    }
                }

                for (CommentModel commentModel : commentModels) {
                    sortedModelsTemplate.put(commentModel.getComment().getComment().getKey(), commentModel);
                }
            } else {
                sortedModelsTemplate.clear();
            }

            // The post model is always at index 0, so comment positions start at 1.
            List<PostDetailsModel> models = new ArrayList<>(sortedModelsTemplate.values());
            if (models.isEmpty()) {
                models.add(new PostDetailsModel.NoComments());
            }
            models.add(0, postModel);

            // Unset the focus comment if the post does not contain it
            if (this.focusCommentKey != null && !this.focusCommentKey.isEmpty() && focusModel == null) {
                if (!post.getCommentKeys().contains(this.focusCommentKey)) {
                    this.focusCommentKey = null;
                }
            }

            // indexOf(null) gives -1 when there is no target. Otherwise, for example, the second
            // comment gives index 2, because the post sits at 0.
            int scrollToIndex = models.indexOf(focusModel);
            PostDetails postDetails = new PostDetails(models, post, scrollToIndex);
            postDetails.result = 2;
            // The same details drive both the UI and usersInConversation.
            postDetailsModels.postValue(postDetails);
            postProfileSource.postValue(postDetails);
            // Set on the main thread so it is written where the stub check later reads it.
            executors.getMainThread().execute(() -> this.hasDataPresent = true);
        });
    }

    /**
     * Casts the Post to PostData to read the raw title, text and key, so any other Post type
     * throws a ClassCastException. The title stays unstyled, and the body falls back to plain text
     * if styling fails.
     */
    public final PostModel createPostModel(Post post, boolean isMyPost) {
        PostModel postModel = new PostModel(post, isMyPost);
        PostData postData = (PostData) post;
        CommunityText communityText = new CommunityText(postData.post.text, post.getTextLinks(), true);

        postModel.title = new SpannableString(postData.post.title);
        try {
            postModel.text = communityText.createStyledText();
        } catch (CommunityTextCreationException e) {
            IllegalStateException exception = new IllegalStateException("Could not create styled text for post with key: " + postData.post.key, e);
            exceptionHandler.report(exception);
            postModel.text = communityText.getNotStyledText();
        }
        return postModel;
    }

    /**
     * Converts the vote and undo flag to an int through FcmExecutors.getVoteValue; the result is
     * watched only to report a failure.
     */
    public void vote(String commentKey, MyVote myVote, boolean undo) {
        int voteValue = FcmExecutors.getVoteValue(myVote, undo);
        final LiveData<UpdateInfo<Comment>> updateInfoLiveData = commentRepo.voteComment(commentKey, voteValue);
        uiCallbackSource.addSource(updateInfoLiveData, result -> unregisterAndShowErrorIfNeeded(updateInfoLiveData, result));
    }

    /**
     * Uses the postKey set by setPostKey.
     */
    public void votePost(MyVote myVote, boolean undo) {
        int voteValue = FcmExecutors.getVoteValue(myVote, undo);
        final LiveData<UpdateInfo<Post>> updateInfoLiveData = postRepo.votePost(postKey, voteValue);
        uiCallbackSource.addSource(updateInfoLiveData, result -> unregisterAndShowErrorIfNeeded(updateInfoLiveData, result));
    }

    public void deletePost() {
        final LiveData<UpdateInfo<String>> updateInfoLiveData = postRepo.deletePost(postKey);
        uiCallbackSource.addSource(updateInfoLiveData, result -> unregisterAndShowErrorIfNeeded(updateInfoLiveData, result));
    }

    /**
     * A failure gives ERROR with the row's listIndex; a success gives COMMENT_DELETE with -1.
     */
    public void deleteComment(Comment comment, int listIndex) {
        preUpdateUi(commentRepo.deleteComment(comment.getComment().getKey()), updateInfo -> {
            if (updateInfo.isFailure()) {
                CaughtExceptionHandlerImpl.printAndReport(updateInfo.getThrowable());
                return new UiCallback(UiCallback.Type.ERROR, listIndex);
            } else {
                return new UiCallback(UiCallback.Type.COMMENT_DELETE, -1);
            }
        });
    }

    /**
     * The key is created up front and set as the focus, so the new comment is scrolled to once it
     * appears; a failure clears it again.
     */
    public void submitComment(String body, List<TextReplacement> replacements, List<Uri> images, UserProfile profile) {
        focusCommentKey = commentRepo.createNewCommentKey();
        preUpdateUi(commentRepo.createComment(focusCommentKey, postKey, profile, body, replacements, images), updateInfo -> {
            if (updateInfo.isFailure()) {
                focusCommentKey = null;
                CaughtExceptionHandlerImpl.printAndReport(updateInfo.getThrowable());
                return new UiCallback(UiCallback.Type.ERROR_COMMENT_SENT, -1);
            } else {
                return new UiCallback(UiCallback.Type.COMMENT_SENT, -1);
            }
        });
    }

    /**
     * Focuses the edited comment. A success gives COMMENT_EDIT_DONE with the row's listIndex; a
     * failure gives ERROR with the same index and clears the focus.
     */
    public void submitEditedComment(Comment comment, String newBody, List<TextReplacement> replacements, List<Uri> newlyAdded, List<Image> removed, int listIndex) {
        final LiveData<UpdateInfo<Comment>> updateInfoLiveData = commentRepo.updateComment(comment, newBody, replacements, newlyAdded, removed);
        focusCommentKey = comment.getComment().getKey();
        preUpdateUi(updateInfoLiveData, updateInfo -> {
            if (updateInfo.isFailure()) {
                CaughtExceptionHandlerImpl.printAndReport(updateInfo.getThrowable());
                focusCommentKey = null;
                return new UiCallback(UiCallback.Type.ERROR, listIndex);
            } else {
                return new UiCallback(UiCallback.Type.COMMENT_EDIT_DONE, listIndex);
            }
        });
    }

    /**
     * Marks the account eligible for rating before the post check, so this happens even when there
     * is no post resource.
     */
    public void toggleAsAnswer(Comment comment) {
        accountActivityRepo.setEligibleForRate();
        NetworkBoundResource<Post> postResource = postLiveData.getValue();
        if (postResource == null) {
            return;
        }
        final Post post = postResource.getData();
        final LiveData<UpdateInfo<Comment>> resultLiveData = postRepo.addOrRemoveSolvingComment(post, comment);
        uiCallbackSource.addSource(resultLiveData, updateInfo -> unregisterAndShowErrorIfNeeded(resultLiveData, updateInfo));
    }

    /**
     * The first non-null UpdateInfo removes the source, so only one result is handled. Only a
     * failure emits ERROR with -1; a success emits nothing.
     */
    public final void unregisterAndShowErrorIfNeeded(LiveData<?> source, UpdateInfo<?> updateInfo) {
        if (updateInfo == null) {
            return;
        }
        uiCallbackSource.removeSource(source);
        if (updateInfo.isFailure()) {
            CaughtExceptionHandlerImpl.printAndReport(updateInfo.getThrowable());
            uiCallbackSource.setValue(new UiCallback(UiCallback.Type.ERROR, -1));
        }
    }

    public LiveData<UiCallback> getUiCallback() {
        return uiCallbackSource;
    }

    /**
     * Unlike unregisterAndShowErrorIfNeeded, each non-null update is mapped and emitted. The
     * source stays attached until a failure or the DATABASE step, so earlier steps can emit
     * several callbacks.
     */
    public final void preUpdateUi(LiveData<UpdateInfo<Comment>> updateInfoLiveData, UiCallback.CallbackMapper callbackMapper) {
        uiCallbackSource.addSource(updateInfoLiveData, updateInfo -> {
            if (updateInfo != null) {
                if (updateInfo.isFailure() || updateInfo.getSuccessProcessStep() == UpdateInfo.SuccessProcessStep.DATABASE) {
                    uiCallbackSource.removeSource(updateInfoLiveData);
                }
                uiCallbackSource.setValue(callbackMapper.mapUpdateInfo(updateInfo));
            }
        });
    }

    /**
     * Returns true only on the first call for this ViewModel and passes 0 as the second argument.
     */
    public boolean flagPost() {
        if (!isAlreadyFlagged) {
            isAlreadyFlagged = true;
            postRepo.flagPost(postKey, 0);
            return true;
        } else {
            return false;
        }
    }

    /**
     * date stays 0 and crop stays null when the post is not loaded or no tag matched.
     */
    public static class TagsAndDateData {
        public long date = 0;
        public Hosts crop;
    }

    /**
     * One-off event for the UI; listIndex is -1 when no list row applies.
     */
    public static class UiCallback {
        public final Type type;
        public final int listIndex;

        public UiCallback(Type type, int listIndex) {
            this.type = type;
            this.listIndex = listIndex;
        }

        public enum Type {
            COMMENT_DELETE,
            ERROR,
            ERROR_COMMENT_SENT,
            COMMENT_SENT,
            COMMENT_EDIT_DONE,
        }

        /**
         * Used by preUpdateUi to turn each UpdateInfo into the event to emit.
         */
        public interface CallbackMapper {
            UiCallback mapUpdateInfo(UpdateInfo updateInfo);
        }
    }
}
