/*
 * Serves community posts by pairing a local Room cache (PostDao, PostCopyDao, CommentDao) with the
 * remote CommunityApi and WorkManager workers. Reads go through the nested BackedDataSource
 * subclasses: PostSource reads the stored post and writes network responses back through
 * upsertPostSync, and getRichPost merges the post, the user's vote and the creator's profile into
 * one RichPost. Each write (create, update, solving comment, delete, vote) first changes the
 * database on the disk executor and posts a DATABASE success. It then starts a worker and turns
 * its WorkInfo into a SYNCED success or an error on the main thread. Before a post is first
 * edited, a copy of it is stored through PostCopyDao, and recently shown popular post keys are
 * kept as a JSON list in AppSettings.
 */
package com.lanrotro.plantix.repositories.community;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Tasks;
import com.lanrotro.plantix.data.common.BackedDataSource;
import com.lanrotro.plantix.data.common.BackedListDataSource;
import com.lanrotro.plantix.data.common.RepoWorkerUpdate;
import com.lanrotro.plantix.data.database.room.daos.CommentDao;
import com.lanrotro.plantix.data.database.room.daos.FcmNotificationDao;
import com.lanrotro.plantix.data.database.room.daos.PostCopyDao;
import com.lanrotro.plantix.data.database.room.daos.PostDao;
import com.lanrotro.plantix.data.database.room.entities.PostCopyEntity;
import com.lanrotro.plantix.data.database.room.entities.PostCopyImageEntity;
import com.lanrotro.plantix.data.database.room.entities.PostCopyTextLinkEntity;
import com.lanrotro.plantix.data.database.room.entities.PostData;
import com.lanrotro.plantix.data.database.room.entities.PostEntity;
import com.lanrotro.plantix.data.database.room.entities.PostImageEntity;
import com.lanrotro.plantix.data.database.room.entities.PostTextLinkEntity;
import com.lanrotro.plantix.data.database.room.entities.PostVoteEntity;
import com.lanrotro.plantix.data.firebase.CommunityApi;
import com.lanrotro.plantix.data.firebase.PostResponse;
import com.lanrotro.plantix.data.repositories.worker.FlagCommunityPostWorker;
import com.lanrotro.plantix.domain.account.SignedIn;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.UpdateInfo;
import com.lanrotro.plantix.domain.community.Comment;
import com.lanrotro.plantix.domain.community.CommentRepository;
import com.lanrotro.plantix.domain.community.CommunityTagType;
import com.lanrotro.plantix.domain.community.Image;
import com.lanrotro.plantix.domain.community.MyVote;
import com.lanrotro.plantix.domain.community.Post;
import com.lanrotro.plantix.domain.community.PostRepository;
import com.lanrotro.plantix.domain.community.RichPost;
import com.lanrotro.plantix.domain.community.TextReplacement;
import com.lanrotro.plantix.domain.community.UserProfile;
import com.lanrotro.plantix.domain.community.UserProfileRepository;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.community.VoteValueHelper;
import com.lanrotro.plantix.domain.settings.AppSettings;
import com.lanrotro.plantix.repositories.community.api_converter.PostApiConverter;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import javax.inject.Inject;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.flow.Flow;
import timber.log.Timber;

public class PostRepositoryImpl implements PostRepository {
    /**
     * Default validity window, 4 minutes or 240000 ms, that getPost and getRichPost hand to
     * PostSource when the caller gives none.
     */
    public static final long POST_EXPIRATION = TimeUnit.MINUTES.toMillis(4);
    public final UserRepository userRepository;
    public final UserProfileRepository userProfileRepository;
    public final CommentRepository commentRepository;
    public final AppExecutors appExecutors;
    public final CommunityApi communityApi;
    public final AppSettings appSettings;
    public final PostCopyDao postCopyDao;
    public final FcmNotificationDao notificationDao;
    public final Application application;
    public final ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
    public final PostDao postDao;
    public final CommentDao commentDao;

    @Inject
    public PostRepositoryImpl(@NonNull Application application,
                              @NonNull AppExecutors appExecutors,
                              @NonNull AppSettings appSettings,
                              @NonNull CommunityApi communityApi,
                              @NonNull PostDao postDao,
                              @NonNull PostCopyDao postCopyDao,
                              @NonNull CommentDao commentDao,
                              @NonNull FcmNotificationDao notificationDao,
                              @NonNull CommentRepository commentRepository,
                              @NonNull UserProfileRepository userProfileRepository,
                              @NonNull UserRepository userRepository
    ) {
        this.application = application;
        this.appExecutors = appExecutors;
        this.appSettings = appSettings;
        this.postDao = postDao;
        this.postCopyDao = postCopyDao;
        this.commentDao = commentDao;
        this.notificationDao = notificationDao;
        this.communityApi = communityApi;
        this.commentRepository = commentRepository;
        this.userProfileRepository = userProfileRepository;
        this.userRepository = userRepository;
    }

    @Override
    public void setPostSeen(@NonNull Post post) {
        // Seen state is reported only for signed-in users, and never for the user's own posts.
        if (userRepository.getAuthenticationState() instanceof SignedIn) {
            String ownUserId = appSettings.getUserIdSync();
            if (!post.getCreator().equals(ownUserId)) {
                communityApi.setPostSeen(ownUserId, post.getKey());
            }
        }
    }

    @Override
    public void preFetchPosts(@NonNull String postKey) {
        // An empty key is logged instead of thrown, so callers continue normally and nothing is
        // fetched.
        if (postKey.isEmpty()) {
            Timber.e(new IllegalArgumentException("Can't preFetch post with empty key!"));
            return;
        }
        // observeForever has to be called on the main thread, so the observer is set up there even
        // when preFetchPosts is called from elsewhere.
        appExecutors.mainThread().execute(() -> {
            // An expiration of 0 gives the smallest validity window, so the stored post gets no
            // extra grace period before it counts as stale.
            LiveData<NetworkBoundResource<RichPost>> richPostSource = getRichPost(postKey, 0);
            richPostSource.observeForever(new Observer<NetworkBoundResource<RichPost>>() {
                @Override
                public void onChanged(NetworkBoundResource<RichPost> resource) {
                    if (resource == null) {
                        return;
                    }

                    // Each successful emission prefetches all comment keys of the post, so a
                    // cached success followed by a refreshed success prefetches them twice.
                    if (resource.isSuccess()) {
                        for (String commentKey : resource.getData().getPost().getCommentKeys()) {
                            commentRepository.preFetchComment(commentKey);
                        }
                    }

                    // The observer detaches itself at the first non-loading state (success, empty
                    // or error). Until then observeForever keeps the chain of sources active
                    // without any lifecycle owner.
                    if (!resource.isLoading()) {
                        richPostSource.removeObserver(this);
                    }
                }
            });
        });
    }

    /**
     * Every new user id from the settings flow replaces the vote source, so the vote shown always
     * belongs to the account that is signed in now.
     */
    public LiveData<NetworkBoundResource<MyVote>> getVoteFor(@NonNull String postKey) {
        Flow<String> ownUserIdSource = appSettings.getUserId();
        return Transformations.switchMap(
                FlowLiveDataConversions.asLiveData(ownUserIdSource),
                userId -> new PostVoteSource(postKey, userId));
    }

    @Override
    public boolean isPostInDatabaseSync(@NonNull String postKey) {
        // True if at least one row with this key is stored.
        return postDao.countPostWhereKey(postKey) > 0;
    }

    @Override
    public LiveData<NetworkBoundResource<Post>> getPost(@NonNull String postKey) {
        return getPost(postKey, POST_EXPIRATION);
    }

    /**
     * Same as getPost(String) but with a caller-chosen validity window in milliseconds.
     */
    public LiveData<NetworkBoundResource<Post>> getPost(@NonNull String postKey, long expiration) {
        return new PostSource(postKey, expiration);
    }

    @Override
    public LiveData<NetworkBoundResource<List<RichPost>>> getRichPosts(@NonNull List<String> postKeys) {
        // Each key gets its own RichPost source inside PostListDataSource.
        return new PostListDataSource(postKeys);
    }

    public LiveData<NetworkBoundResource<RichPost>> getRichPost(@NonNull String postKey) {
        return getRichPost(postKey, POST_EXPIRATION);
    }

    @Override
    public LiveData<NetworkBoundResource<RichPost>> getRichPost(@NonNull String postKey, long expiration) {
        // Combines three sources into one result. The profile source depends on the post, because
        // the creator id is only known once the post has loaded.
        MediatorLiveData<NetworkBoundResource<RichPost>> richPostResult = new MediatorLiveData<>();
        LiveData<NetworkBoundResource<Post>> postSource = getPost(postKey, expiration);
        LiveData<NetworkBoundResource<MyVote>> myVoteSource = getVoteFor(postKey);
        // While the post is not yet a success, the profile source copies the post's loading, empty
        // or error state, so updateData sees matching states instead of a stale profile. A null
        // post resource returns null, which leaves the profile source without a value.
        LiveData<NetworkBoundResource<UserProfile>> userProfileSource = Transformations.switchMap(postSource, postResource -> {
            if (postResource != null) {
                switch (postResource.getState()) {
                    case SUCCESS:
                        return userProfileRepository.getProfile(postResource.getData().getCreator());
                    case LOADING:
                        return new MutableLiveData<>(NetworkBoundResource.loading());
                    case EMPTY:
                        return new MutableLiveData<>(NetworkBoundResource.empty());
                    case ERROR:
                        return new MutableLiveData<>(NetworkBoundResource.error(postResource.getThrowable()));
                }
                // Reached only if NetworkBoundResource gains a state that the switch above does
                // not handle.
                throw new IllegalStateException("Unknown resource state: " + postResource.getState());
            } else {
                return null;
            }
        });

        // Recomputes the combined value from scratch on each emission. Until all three sources
        // have a value it does nothing. Any empty source wins over any failure. Failures are
        // checked in the order post, vote, profile. Success needs all three to succeed. Example:
        // post SUCCESS, vote LOADING, profile SUCCESS gives loading.
        Runnable updateData = () -> {
            NetworkBoundResource<Post> postResource = postSource.getValue();
            NetworkBoundResource<MyVote> voteResource = myVoteSource.getValue();
            NetworkBoundResource<UserProfile> userProfileResource = userProfileSource.getValue();
            if (postResource == null || voteResource == null || userProfileResource == null) {
                return;
            }
            if (postResource.isEmpty() || voteResource.isEmpty() || userProfileResource.isEmpty()) {
                richPostResult.setValue(NetworkBoundResource.empty());
                return;
            }

            if (postResource.isFailure()) {
                richPostResult.setValue(NetworkBoundResource.error(postResource.getThrowable()));
                return;
            }
            if (voteResource.isFailure()) {
                richPostResult.setValue(NetworkBoundResource.error(voteResource.getThrowable()));
                return;
            }
            if (userProfileResource.isFailure()) {
                richPostResult.setValue(NetworkBoundResource.error(userProfileResource.getThrowable()));
                return;
            }

            if (postResource.isSuccess() && voteResource.isSuccess() && userProfileResource.isSuccess()) {
                Post post = postResource.getData();
                UserProfile userProfile = userProfileResource.getData();
                MyVote myVote = voteResource.getData();
                richPostResult.setValue(NetworkBoundResource.success(new RichPost(post, userProfile, myVote)));
            } else {
                richPostResult.setValue(NetworkBoundResource.loading());
            }
        };

        // The initial loading value lets observers see a state before any of the three sources
        // emits.
        richPostResult.setValue(NetworkBoundResource.loading());
        // Every source triggers the same full recomputation, so the order of these addSource calls
        // does not change the result.
        richPostResult.addSource(postSource, resource -> updateData.run());
        richPostResult.addSource(userProfileSource, resource -> updateData.run());
        richPostResult.addSource(myVoteSource, resource -> updateData.run());
        return richPostResult;
    }

    @Override
    public void flagPost(@NonNull String postKey, int flagReason) {
        // Only schedules the flag worker with the post key and reason. Nothing is written to the
        // local database here.
        FlagCommunityPostWorker.schedule(application, postKey, flagReason);
    }

    @Override
    public String createNewPostKey() {
        return communityApi.createPostKey();
    }

    @Override
    public LiveData<UpdateInfo<Post>> createPost(@NonNull String key,
                                                 String locationCode,
                                                 @NonNull String creator,
                                                 @NonNull String title,
                                                 @NonNull String text,
                                                 @NonNull List<TextReplacement> textReplacements,
                                                 @NonNull List<String> tags,
                                                 @NonNull List<Uri> imagesToAdd,
                                                 Set<String> videoUrls
    ) {
        // Invalid input returns an already-failed LiveData instead of throwing, so callers always
        // get an UpdateInfo to observe.
        if (title.isEmpty()) {
            return new MutableLiveData<>(UpdateInfo.error(new IllegalArgumentException("Can't create post with empty title!")));
        }
        if (text.isEmpty()) {
            return new MutableLiveData<>(UpdateInfo.error(new IllegalArgumentException("Can't create post with empty text!")));
        }
        // The time is taken on the calling thread and used for both createdAt and syncedAt, so the
        // new post counts as just synced.
        long createdAtTimestamp = System.currentTimeMillis();
        MediatorLiveData<UpdateInfo<Post>> result = new MediatorLiveData<>();
        appExecutors.diskIO().execute(() -> {
            // Drops replacements with a negative start or end, or a zero length. Example: start 5,
            // end 5 is skipped, while start 5, end 9 is kept.
            List<TextReplacement> filteredReplacements = new ArrayList<>();
            for (TextReplacement replacement : textReplacements) {
                // Let's make sure we have sane replacements.
                if (replacement.getStart() < 0 || replacement.getEnd() < 0 || replacement.getStart() == replacement.getEnd()) {
                    continue;
                }
                filteredReplacements.add(replacement);
            }

            // A null set of video URLs becomes an empty list, so the entity never stores null
            // here.
            List<String> videoIds = new ArrayList<>();
            if (videoUrls != null) {
                videoIds.addAll(videoUrls);
            }
            // The new post starts with no votes, comments or answer comments; those are filled in
            // by later syncs.
            PostEntity postEntity = new PostEntity(key // key
                    , creator // creator
                    , title // title
                    , text // text
                    , tags // tags
                    , 0 // upvoteCount
                    , 0 // downvoteCount
                    , false // hasVote
                    , Collections.emptyList() // answerComments
                    , 0 // commentCount
                    , videoIds // videoUrls
                    , createdAtTimestamp // createdAt
                    , createdAtTimestamp // syncedAt
            );

            // Replacements without a key get a fresh key from the API. The HashMap then decides
            // the order of the link entities, not the order of the input.
            Map<String, TextReplacement> textReplacementMap = prepareKeysForReplacements(key, filteredReplacements);
            List<PostTextLinkEntity> textLinkEntities = new ArrayList<>();
            for (Map.Entry<String, TextReplacement> entry : textReplacementMap.entrySet()) {
                TextReplacement textReplacement = entry.getValue();
                PostTextLinkEntity linkEntity = new PostTextLinkEntity(entry.getKey()
                        , key
                        , textReplacement.getText()
                        , textReplacement.getItemId()
                        , textReplacement.getItemType()
                        , textReplacement.getStart()
                        , textReplacement.getEnd());
                textLinkEntities.add(linkEntity);
            }

            // The copy is marked as a new post (isNewPost true) and is the only place locationCode
            // is kept. It is written before the post itself.
            PostCopyEntity postCopy = createPostCopyEntity(postEntity, locationCode, true);
            List<PostCopyTextLinkEntity> textLinkCopies = createPostCopyTextLinkEntities(textLinkEntities);
            postCopyDao.insert(postCopy, textLinkCopies, Collections.emptyList());

            PostData postData = new PostData(postEntity, textLinkEntities, Collections.emptyList(), Collections.emptyList());
            postDao.insertForCreate(postEntity, textLinkEntities);
            // postValue is used because this runs on the disk thread, and the DATABASE step tells
            // observers the post is stored locally but not yet synced.
            result.postValue(UpdateInfo.success(postData, UpdateInfo.SuccessProcessStep.DATABASE));

            // Images are handled after the sync worker is queued, using the PostData just stored,
            // so their positions start from that post's images.
            LiveData<WorkInfo> workInfoLiveData = PostUpdateWorker.createOrUpdatePost(application, key);
            startImageUpdates(postData, imagesToAdd, Collections.emptyList());
            // MediatorLiveData.addSource must run on the main thread, hence the hop. A failed
            // worker turns the result into an error, and a succeeded worker re-emits the same data
            // as SYNCED. All other worker states are ignored.
            appExecutors.mainThread().execute(() -> {
                result.addSource(workInfoLiveData, workInfo -> {
                    if (workInfo != null) {
                        if (workInfo.getState().equals(WorkInfo.State.FAILED)) {
                            result.setValue(UpdateInfo.error(new IllegalStateException("PostCreateWorker failed! Worker: " + workInfo.getId())));
                        }
                        if (workInfo.getState().equals(WorkInfo.State.SUCCEEDED)) {
                            result.setValue(UpdateInfo.success(postData, UpdateInfo.SuccessProcessStep.SYNCED));
                        }
                    }
                });
            });
        });
        return result;
    }

    @Override
    public LiveData<UpdateInfo<Post>> updatePost(
            @NonNull Post post,
            @NonNull String title,
            @NonNull String text,
            @NonNull List<TextReplacement> textReplacements,
            @NonNull List<String> tags,
            @NonNull List<Uri> imagesToAdd,
            @NonNull List<Image> imagesToDelete,
            Set<String> videoUrls) {
        if (title.isEmpty()) {
            return new MutableLiveData<>(UpdateInfo.error(new IllegalArgumentException("Can't update post with empty title!")));
        }
        if (text.isEmpty()) {
            return new MutableLiveData<>(UpdateInfo.error(new IllegalArgumentException("Can't update post with empty text!")));
        }
        MediatorLiveData<UpdateInfo<Post>> result = new MediatorLiveData<>();

        appExecutors.diskIO().execute(() -> {
            String postKey = post.getKey();
            Map<String, TextReplacement> key2ReplacementMap;
            // Keys are only prepared when there are replacements. An empty map lets
            // updateTextLinks work with no links.
            if (!textReplacements.isEmpty()) {
                key2ReplacementMap = prepareKeysForReplacements(postKey, textReplacements);
            } else {
                key2ReplacementMap = Collections.emptyMap();
            }
            // A post missing from the database throws on the disk thread, and the returned
            // LiveData then never gets a value.
            PostData postData = postDao.getPostDataSyncFor(postKey);
            if (postData == null) {
                throw new IllegalStateException("Post must not be null");
            }
            // The copy is written only if none exists yet, so it keeps the state from before the
            // first unsynced edit and later edits never overwrite it. Existing posts are copied
            // with no location code and isNewPost false.
            boolean postCopyExists = postCopyDao.getPost(postKey) != null;
            if (!postCopyExists) {
                PostCopyEntity postCopy = createPostCopyEntity(postData.getPost(), null, false);
                List<PostCopyTextLinkEntity> textLinkCopies = createPostCopyTextLinkEntities(postData.getTextLinks());
                List<PostCopyImageEntity> imageCopies = createPostCopyImageEntities(postData.getImages());
                postCopyDao.insert(postCopy, textLinkCopies, imageCopies);
            }
            // Returns the same PostData object that was just read, after its images and text links
            // were changed and written back.
            PostData updatedPostData = updateOwnPostInDatabase(postData, title, text, tags, imagesToDelete, key2ReplacementMap, videoUrls);
            result.postValue(UpdateInfo.success(updatedPostData, UpdateInfo.SuccessProcessStep.DATABASE));
            LiveData<WorkInfo> workInfoLiveData = PostUpdateWorker.createOrUpdatePost(application, postKey);

            // Runs after the update worker is queued. Removed images are passed along so the
            // removal worker can delete them.
            startImageUpdates(updatedPostData, imagesToAdd, imagesToDelete);
            appExecutors.mainThread().execute(() -> {
                result.addSource(workInfoLiveData, workInfo -> {
                    if (workInfo != null) {
                        if (workInfo.getState().equals(WorkInfo.State.FAILED)) {
                            result.setValue(UpdateInfo.error(new IllegalStateException("PostUpdateWorker failed! Worker: " + workInfo.getId())));
                        }
                        if (workInfo.getState().equals(WorkInfo.State.SUCCEEDED)) {
                            result.setValue(UpdateInfo.success(updatedPostData, UpdateInfo.SuccessProcessStep.SYNCED));
                        }
                    }
                });
            });
        });
        return result;
    }

    @NonNull
    public final PostCopyEntity createPostCopyEntity(@NonNull PostEntity post, String locationCode, boolean isNewPost) {
        return new PostCopyEntity(post.getKey(),
                post.getCreator(),
                post.getTitle(),
                post.getText(),
                post.getTags(),
                post.getVideoUrls(),
                isNewPost,
                locationCode);
    }

    /**
     * Copies each text link field by field into a copy entity, keeping the same keys and order.
     */
    public final List<PostCopyTextLinkEntity> createPostCopyTextLinkEntities(List<PostTextLinkEntity> linkEntities) {
        List<PostCopyTextLinkEntity> textLinkCopies = new ArrayList<>();
        for (PostTextLinkEntity linkEntity : linkEntities) {
            textLinkCopies.add(new PostCopyTextLinkEntity(linkEntity.getKey(),
                    linkEntity.getPostKey(),
                    linkEntity.getText(),
                    linkEntity.getItemId(),
                    linkEntity.getItemType(),
                    linkEntity.getStart(),
                    linkEntity.getEnd()));
        }
        return textLinkCopies;
    }

    /**
     * Copies each image field by field, including its placeholder flag, so placeholders stay
     * marked in the copy.
     */
    public final List<PostCopyImageEntity> createPostCopyImageEntities(List<PostImageEntity> images) {
        List<PostCopyImageEntity> imageCopies = new ArrayList<>();
        for (PostImageEntity imageEntity : images) {
            imageCopies.add(new PostCopyImageEntity(imageEntity.getKey(),
                    imageEntity.getPostKey(),
                    imageEntity.getPosition(),
                    imageEntity.getUrl(),
                    imageEntity.isPlaceholder()));
        }
        return imageCopies;
    }

    /**
     * Deletions are queued as one removal worker for all the keys. Each added image is stored at
     * once as a placeholder row with a random UUID key at the next free position, then gets its
     * own upload worker. One fetch worker follows for the whole batch.
     */
    public final void startImageUpdates(@NonNull Post post, @NonNull List<Uri> imagesToAdd, @NonNull List<Image> imagesToDelete) {
        if (!imagesToDelete.isEmpty()) {
            List<String> imageKeys = new ArrayList<>(imagesToDelete.size());
            for (Image image : imagesToDelete) {
                imageKeys.add(image.getKey());
            }
            PostImageRemoveWorker.removeImages(application, post.getKey(), imageKeys);
        }
        if (!imagesToAdd.isEmpty()) {
            // New images continue after the highest existing position. Example: existing positions
            // 0 and 1 give new images positions 2 and 3.
            int firstImagePosition = getNextAvailableImagePosition(post.getImages());
            int imagePosition = firstImagePosition;
            for (Uri uri : imagesToAdd) {
                String imageKey = UUID.randomUUID().toString();
                postDao.insert(new PostImageEntity(imageKey, post.getKey(), imagePosition, uri.toString(), true));
                PostImageUploadWorker.uploadImage(application, post.getKey(), imageKey, post.getCreator(), uri, imagePosition);
                imagePosition++;
            }
            PostFetchWorker.fetchPost(application, post.getKey());
        }
    }

    /**
     * Returns one more than the largest existing position, rounded up, so the result is greater
     * than every existing position. Example: positions 0, 1, 3 give 4. Null or an empty list gives
     * 0, and negative positions never raise the result.
     */
    public final int getNextAvailableImagePosition(List<Image> existingImages) {
        if (existingImages == null) {
            return 0;
        }
        int maxImage = 0;
        for (Image image : existingImages) {
            if (image.getPosition() >= maxImage) {
                maxImage = (int) (Math.ceil(image.getPosition()) + 1);
            }
        }
        return maxImage;
    }

    public final PostData updateOwnPostInDatabase(@NonNull PostData postData,
                                                  @NonNull String title,
                                                  @NonNull String text,
                                                  @NonNull List<String> tags,
                                                  @NonNull List<Image> imagesToDelete,
                                                  @NonNull Map<String, TextReplacement> textReplacements,
                                                  Set<String> videoUrls
    ) {
        // videoUrls is turned into a list, or passed as null if it is null. The post entity itself
        // is replaced by an updated copy.
        PostEntity updatedPost = postData.getPost().copyWithUpdated(title, text, tags, videoUrls != null ? new ArrayList<>(videoUrls) : null);
        // Images and text links are changed on the PostData before pruneAndInsert, so the write
        // gets the reduced image list and the new links together with the updated post.
        postData.deleteImages(imagesToDelete);
        postData.updateTextLinks(textReplacements);
        postDao.pruneAndInsert(updatedPost, postData.getImages(), postData.getTextLinks(), postData.getCommentEntities());
        return postData;
    }

    @Override
    public LiveData<UpdateInfo<Post>> addOrRemoveSolvingComment(@NonNull Post post, @NonNull Comment comment) {
        String solvingCommentKey = null;
        String creatorUserId = null;
        if (!comment.isAnswer()) {
            solvingCommentKey = comment.getKey();
            creatorUserId = comment.getCreator();
        }
        return setSolvingComment(post, solvingCommentKey, creatorUserId);
    }

    public final LiveData<UpdateInfo<Post>> setSolvingComment(@NonNull Post post,
                                                              String solvingCommentKey,
                                                              String creatorOfSolvingCommentUserId
    ) {
        MediatorLiveData<UpdateInfo<Post>> result = new MediatorLiveData<>();
        appExecutors.diskIO().execute(() -> {
            String postKey = post.getKey();
            // A null key is passed on too, so the comment table gets the same clearing or setting
            // as the post.
            commentDao.setAsAnswer(postKey, solvingCommentKey);
            List<String> solvingCommentKeys = new ArrayList<>();
            // The stored list holds at most one key. A null or empty key stores an empty list,
            // which means no solving comment.
            if (solvingCommentKey != null && !solvingCommentKey.isEmpty()) {
                solvingCommentKeys.add(solvingCommentKey);
            }
            postDao.setAnswerComments(postKey, solvingCommentKeys);
            // The post is read again after both writes so the DATABASE value shows the stored
            // state, not the state passed in.
            PostData resultPostData = postDao.getPostDataSyncFor(postKey);
            if (resultPostData == null) {
                throw new IllegalStateException("Post must not be null");
            }
            result.postValue(UpdateInfo.success(resultPostData, UpdateInfo.SuccessProcessStep.DATABASE));

            // The previous solving comments come from the post as it was passed in, before the
            // change, and go to the worker together with the new values.
            List<String> previousSolvingComments = post.getSolvingComments();
            LiveData<WorkInfo> workInfoLiveData = PostSetSolvedCommentWorker.setSolvingComment(
                    application,
                    postKey,
                    solvingCommentKey,
                    creatorOfSolvingCommentUserId,
                    previousSolvingComments);
            appExecutors.mainThread().execute(() -> {
                result.addSource(workInfoLiveData, workInfo -> {
                    if (workInfo != null) {
                        if (workInfo.getState().equals(WorkInfo.State.FAILED)) {
                            result.setValue(UpdateInfo.error(new IllegalStateException("PostSetSolvedCommentWorker failed! Worker: " + workInfo.getId())));
                        }
                        if (workInfo.getState().equals(WorkInfo.State.SUCCEEDED)) {
                            result.setValue(UpdateInfo.success(resultPostData, UpdateInfo.SuccessProcessStep.SYNCED));
                        }
                    }
                });
            });
        });
        return result;
    }

    @Override
    public LiveData<UpdateInfo<Post>> deletePost(@NonNull String postKey) {
        // Cancels the unique update work of this post first, so queued create or update work under
        // that id is stopped before the delete starts.
        WorkManager workManager = WorkManager.getInstance(application);
        workManager.cancelUniqueWork(PostUpdateWorker.getWorkerId(postKey));
        MediatorLiveData<UpdateInfo<Post>> result = new MediatorLiveData<>();
        appExecutors.diskIO().execute(() -> {
            // The post is read before it is deleted so the result can still carry its data.
            PostData resultData = postDao.getPostDataSyncFor(postKey);
            if (resultData == null) {
                throw new IllegalStateException("Post must not be null");
            }
            // Removes both the post and any pending edit copy of it.
            postDao.delete(postKey);
            postCopyDao.delete(postKey);
            result.postValue(UpdateInfo.success(resultData, UpdateInfo.SuccessProcessStep.DATABASE));
            LiveData<WorkInfo> workInfoLiveData = PostDeleteWorker.deletePost(application, postKey);
            appExecutors.mainThread().execute(() -> {
                result.addSource(workInfoLiveData, workInfo -> {
                    if (workInfo != null) {
                        if (workInfo.getState().equals(WorkInfo.State.FAILED)) {
                            result.setValue(UpdateInfo.error(new IllegalStateException("PostSetSolvedCommentWorker failed! Worker: " + workInfo.getId())));
                        }
                        if (workInfo.getState().equals(WorkInfo.State.SUCCEEDED)) {
                            result.setValue(UpdateInfo.success(resultData, UpdateInfo.SuccessProcessStep.SYNCED));
                        }
                    }
                });
            });
        });
        return result;
    }

    @Override
    public LiveData<UpdateInfo<MyVote>> votePost(String postKey, int vote) {
        if (postKey == null || postKey.isEmpty()) {
            throw new IllegalArgumentException("Post key must not be null nor empty.");
        }
        String ownUserId = appSettings.getUserIdSync();
        return new RepoWorkerUpdate<MyVote, Integer>(false, appExecutors.diskIO(), appExecutors.mainThread()) {
            // 0 stands for no vote, as in PostVoteSource.onResult, where 1 is an upvote and -1 a
            // downvote.
            public int oldVote = 0;

            @Override
            public Integer getRollback() {
                // Reads the stored vote for this user and saves it in oldVote. It stays 0 if there
                // is no stored vote.
                PostVoteEntity currentVote = postDao.getPostVoteSyncFor(postKey, ownUserId);
                if (currentVote != null) {
                    oldVote = currentVote.getVote();
                }
                return oldVote;
            }

            @NonNull
            @Override
            public MyVote updateDatabase() {
                // Uses oldVote, which only getRollback sets. If getRollback has not run, the count
                // change is worked out as if there was no earlier vote.
                PostVoteEntity update = postDao.upsertPostVote(postKey, ownUserId, vote, System.currentTimeMillis());
                upsertVoteCountsOnPost(postKey, oldVote, vote);
                return update;
            }

            @NonNull
            @Override
            public String getApiUpdate() {
                // Builds the API update payload for this vote with the current user id.
                return communityApi.getPostVoteUpdateJson(postKey, ownUserId, vote);
            }

            @NonNull
            @Override
            public LiveData<WorkInfo> startWorker(@NonNull WorkManager workManager, Integer rollbackVote, @NonNull MyVote newApiValue, @NonNull String previousApiValue) {
                // The worker gets both the rollback value and the new vote, so a failed sync can
                // be undone through rollBackPostVote.
                return PostVoteUpdateWorker.update(application, postKey, rollbackVote, vote, previousApiValue);
            }
        }.execute(application);
    }

    @Override
    public void cancelAllPendingWork() {
        WorkManager workManager = WorkManager.getInstance(application);
        // Cancels every WorkManager job with the tag community_post_worker at once.
        workManager.cancelAllWorkByTag("community_post_worker");
    }

    @Override
    public void rollBackPostVote(@NonNull String postKey, @NonNull String userId, int oldVoteValue, int newVoteValue) {
        // Swaps the vote arguments so the count change is reversed. Example: old 0, new 1 is
        // treated as a move from 1 to 0, which removes the upvote. Then the stored vote goes back
        // to the old value.
        upsertVoteCountsOnPost(postKey, newVoteValue, oldVoteValue);
        postDao.upsertPostVote(postKey, userId, oldVoteValue, System.currentTimeMillis());
    }

    public final void upsertVoteCountsOnPost(@NonNull String postKey, int oldVote, int newVote) {
        // A post that is not stored is left as is, and only the vote row is written by the caller.
        PostEntity post = postDao.getPostEntitySyncFor(postKey);
        if (post != null) {
            // VoteValueHelper works out each new count from the current count and the move from
            // oldVote to newVote.
            int newUpvotes = VoteValueHelper.getUpvoteCount(post.getUpvoteCount(), oldVote, newVote);
            int newDownvotes = VoteValueHelper.getDownvoteCount(post.getDownvoteCount(), oldVote, newVote);
            post = post.updateVoteCounts(newUpvotes, newDownvotes);
            postDao.upsertPost(post);
        }
    }

    @NonNull
    public final Map<String, TextReplacement> prepareKeysForReplacements(@NonNull String postKey, @NonNull List<TextReplacement> replacements) {
        Map<String, TextReplacement> key2ReplacementMap = new HashMap<>();
        for (TextReplacement replacement : replacements) {
            String key = replacement.getKey();
            if (key.isEmpty()) {
                key = communityApi.createPostTextLinkKey(postKey);
            }
            key2ReplacementMap.put(key, replacement);
        }
        return key2ReplacementMap;
    }

    @Override
    public Post fetchPostSync(@NonNull String postKey, long expiration) {
        PostData postData = postDao.getPostDataSyncFor(postKey);
        long refetchTime = System.currentTimeMillis();
        if (postData == null || refetchTime > postData.getPost().getSyncedAt() + expiration) {
            try {
                PostResponse currentResponse = Tasks.await(communityApi.getPostTask(postKey));
                postData = upsertPostSync(postKey, currentResponse);
            } catch (ExecutionException e) {
                // IOException causes, such as network errors, are not logged. On any failure the
                // stored data, which may be stale or null, is returned.
                Throwable cause = e.getCause();
                if (!(cause instanceof IOException)) {
                    Timber.e(cause);
                }
            } catch (InterruptedException e) {
                Timber.e(e);
            }
        }
        return postData;
    }

    public PostData upsertPostSync(@NonNull String postKey, PostResponse response) {
        // A null response means the post no longer exists remotely. It is deleted locally along
        // with its notifications, and null is returned.
        if (response != null) {
            PostApiConverter postConverter = new PostApiConverter(response);
            PostData postData = new PostData(
                    postConverter.getPost(),
                    postConverter.getTextLinks(),
                    postConverter.getImages(),
                    postConverter.getComments());
            postDao.pruneAndInsert(postData.getPost(), postData.getImages(), postData.getTextLinks(), postData.getCommentEntities());
            // Runs after pruneAndInsert so the answer flags apply to the comment rows as they are
            // now stored.
            commentDao.setAsAnswers(postKey, postData.getPost().getSolvingComments());
            // Only links whose type is USER lead to a profile prefetch.
            prefetchDependencies(postData.getTextLinks());
            return postData;
        } else {
            postDao.delete(postKey);
            notificationDao.removeAllForPost(postKey);
            return null;
        }
    }

    public final void prefetchDependencies(List<PostTextLinkEntity> links) {
        for (PostTextLinkEntity textLink : links) {
            if (CommunityTagType.USER.getId() == textLink.getItemType()) {
                userProfileRepository.preFetchProfile(textLink.getItemId());
            }
        }
    }

    @Override
    public void deleteAllPlaceholderImages(@NonNull String key) {
        // Deletes the placeholder image rows of this post, the rows startImageUpdates inserts with
        // the placeholder flag set.
        postDao.deletePlaceholderImages(key);
    }

    @NonNull
    @Override
    public List<String> getLastShownPopularPostKeys() {
        String jsonValue = appSettings.getLastShownPopularPostKeysJson();
        // Returns an empty list when nothing is stored or the JSON cannot be parsed.
        return getStringListFromJson(jsonValue);
    }

    @Override
    public void storeLastShownPopularPostKey(@NonNull String key) {
        List<String> recentKeys = getLastShownPopularPostKeys();
        // Copied into an ArrayList because the list that was read may be an immutable empty list.
        List<String> updatedKeys = new ArrayList<>(recentKeys);
        updatedKeys.add(key);
        final int maxSize = 10;
        // Keeps only the 10 most recent keys by dropping the oldest. Duplicate keys are not
        // merged. Example: 10 stored keys plus one new key removes the first.
        if (updatedKeys.size() > maxSize) {
            updatedKeys.remove(0);
        }
        String jsonValue = getJsonFromStringList(updatedKeys);
        appSettings.setLastShownPopularPostKeysJson(jsonValue);
    }

    @NonNull
    public final List<String> getStringListFromJson(String jsonValue) {
        // Null or empty input, JSON that reads as null, and an IOException all give an empty
        // immutable list.
        if (jsonValue == null || jsonValue.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> resultList = null;

        try {
            ParameterizedType type = Types.newParameterizedType(List.class, String.class);
            // A new Moshi instance and adapter are built on every call. The same is true of
            // getJsonFromStringList.
            JsonAdapter<List<String>> adapter = new Moshi.Builder().build().adapter(type);
            resultList = adapter.fromJson(jsonValue);
        } catch (IOException e) {
            Timber.e(e);
        }
        if (resultList == null) {
            return Collections.emptyList();
        }
        return resultList;
    }

    @NonNull
    public final String getJsonFromStringList(@NonNull List<String> list) {
        // Writes the list as a JSON array of strings, the format getStringListFromJson reads back.
        ParameterizedType type = Types.newParameterizedType(List.class, String.class);
        JsonAdapter<List<String>> adapter = new Moshi.Builder().build().adapter(type);
        return adapter.toJson(list);
    }

    @Override
    public void schedulePopularPostsWorker() {
        // Schedules the popular post notification worker.
        PopularPostNotificationWorker.schedule(application);
    }

    @Override
    public void cancelPopularPostsWorker() {
        // Cancels the popular post notification worker.
        PopularPostNotificationWorker.cancel(application);
    }

    /**
     * Read source for one post. The local side follows the stored PostData and uses its syncedAt
     * as the data time, the network side asks CommunityApi, and responses are written back to the
     * database, which then updates the local side.
     */
    public class PostSource extends BackedDataSource<Post, PostResponse> {
        public final String key;

        private PostSource(@NonNull String key, long validFor) {
            // validFor is the validity window in milliseconds that BackedDataSource uses against
            // the local data time.
            super(validFor);
            this.key = key;
        }

        @Override
        @NonNull
        public LiveData<BackedDataSource.LocalResource<Post>> loadFromLocal() {
            LiveData<PostData> postSource = PostData.DISTINCT_CALLBACK.distinct(postDao.getPostDataFor(key));
            return Transformations.map(postSource, input -> {
                if (input != null) {
                    // Uses the time of the last sync, not the creation time, so edited or
                    // refetched posts are judged by when they were last refreshed.
                    return BackedDataSource.LocalResource.success(input, input.getPost().getSyncedAt());
                } else {
                    return BackedDataSource.LocalResource.empty();
                }
            });
        }

        @Override
        @NonNull
        public LiveData<NetworkBoundResource<PostResponse>> fetch() {
            return communityApi.getPost(key);
        }

        @Override
        public void onResult(PostResponse postResponse) {
            // Writes on the disk executor. A null response deletes the stored post, and the local
            // side then emits empty.
            appExecutors.diskIO().execute(() -> upsertPostSync(key, postResponse));
        }
    }

    /**
     * Read source for the current user's vote on one post. No validity window is passed to the
     * base class here, unlike PostSource.
     */
    public class PostVoteSource extends BackedDataSource<MyVote, MyVote> {
        public final String pKey;
        public final String userId;

        private PostVoteSource(@NonNull String pKey, @NonNull String userId) {
            this.pKey = pKey;
            this.userId = userId;
        }

        @NonNull
        @Override
        public LiveData<LocalResource<MyVote>> loadFromLocal() {
            if (!(userRepository.getAuthenticationState() instanceof SignedIn)) {
                // Not signed in: return a vote entity without a vote.
                long fetchTimestamp = System.currentTimeMillis();
                // The signed-out entity uses the current time as its sync time, and no database
                // query is made.
                PostVoteEntity initialVoteEntity = new PostVoteEntity(pKey, userId, 0, fetchTimestamp, 0);
                MutableLiveData<LocalResource<MyVote>> liveData = new MutableLiveData<>(LocalResource.success(initialVoteEntity, fetchTimestamp));
                return liveData;
            }
            LiveData<PostVoteEntity> voteSource = postDao.getPostVoteFor(pKey, userId);
            voteSource = PostVoteEntity.DISTINCT_CALLBACK.distinct(voteSource);
            return Transformations.map(voteSource, entity -> {
                if (entity != null) {
                    return LocalResource.success(entity, entity.getSyncedAt());
                } else {
                    // No stored vote: return a vote entity without a vote.
                    long fetchTimestamp = 0;
                    PostVoteEntity initialVoteEntity = new PostVoteEntity(pKey, userId, 0, fetchTimestamp, 0);
                    return LocalResource.success(initialVoteEntity, fetchTimestamp);
                }
            });
        }

        @NonNull
        @Override
        public LiveData<NetworkBoundResource<MyVote>> fetch() {
            return communityApi.getPostVote(pKey, userId);
        }

        @Override
        public void onResult(MyVote vote) {
            appExecutors.diskIO().execute(() -> {
                // Maps the API vote to 1 for an upvote, -1 for a downvote and 0 otherwise. A null
                // response is also stored as 0.
                int voteValue;
                if (vote != null) {
                    if (vote.isUpvoted()) {
                        voteValue = 1;
                    } else if (vote.isDownvoted()) {
                        voteValue = -1;
                    } else {
                        voteValue = 0;
                    }
                } else {
                    voteValue = 0;
                }
                // The stored vote row gets the current time, so the next local read reports it as
                // just synced.
                postDao.upsertPostVote(pKey, userId, voteValue, System.currentTimeMillis());
            });
        }
    }

    /**
     * List source that builds one RichPost source per key and combines them in
     * BackedListDataSource.
     */
    public class PostListDataSource extends BackedListDataSource<RichPost, List<String>, String> {

        private PostListDataSource(@NonNull List<String> postKeys) {
            // Passes a 5 second window (5000 ms) to the base class, while each post in the list
            // still uses POST_EXPIRATION through getRichPost.
            super(postKeys, TimeUnit.SECONDS.toMillis(5));
        }

        @Override
        public LinkedHashMap<String, LiveData<NetworkBoundResource<RichPost>>> map(@NonNull List<String> postKeys) {
            // LinkedHashMap keeps the input order. A key that appears twice keeps its first
            // position and gets the later source.
            LinkedHashMap<String, LiveData<NetworkBoundResource<RichPost>>> keyMap = new LinkedHashMap<>();
            for (String postKey : postKeys) {
                keyMap.put(postKey, getRichPost(postKey));
            }
            return keyMap;
        }

        @Override
        public boolean failOnPartialEmpty(String key, @NonNull NetworkBoundResource<RichPost> partialResponse) {
            // Logs the missing key, then returns false like failOnPartialFailure.
            Timber.w("Could not find richPost! Key: %s", key);
            return false;
        }

        @Override
        public boolean failOnPartialFailure(String key, @NonNull NetworkBoundResource<RichPost> partialResponse) {
            return false;
        }
    }
}
