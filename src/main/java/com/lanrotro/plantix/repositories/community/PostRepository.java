/*
 * Keeps community posts and the user's votes on them in a Room cache, reads them from the
 * Firebase-backed CommunityApi, and pushes local changes to the backend through WorkManager
 * workers. Reads go through BackedDataSource subclasses that pair a local LiveData with a network
 * fetch and an upsert back into the DAO; getRichPost merges a post, the current user's vote and
 * the author's profile into one stream. Writes (create, update, delete, solve, vote) are anonymous
 * RepoWorkerUpdate subclasses that supply a rollback snapshot, a database change, the API JSON and
 * a worker to start. Image uploads and a follow-up fetch are chained under the post's unique
 * worker id, so deletePost can cancel them together. A single shared instance is built lazily by
 * getInstance.
 */
package com.lanrotro.plantix.repositories.community;

import android.net.Uri;
import android.os.Bundle;
import androidx.lifecycle.Transformations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.lanrotro.plantix.util.FcmExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.repositories.common.BackedDataSource;
import com.lanrotro.plantix.data.common.BackedListDataSource;
import com.lanrotro.plantix.data.common.RepoWorkerUpdate;
import com.lanrotro.plantix.data.database.room.PeatDatabase;
import com.lanrotro.plantix.data.database.room.daos.PostDao;
import com.lanrotro.plantix.data.database.room.daos.CommentDao;
import com.lanrotro.plantix.data.database.room.entities.CommentData;
import com.lanrotro.plantix.data.database.room.entities.PostCommentEntity;
import com.lanrotro.plantix.data.database.room.entities.PostData;
import com.lanrotro.plantix.data.database.room.entities.PostEntity;
import com.lanrotro.plantix.data.database.room.entities.PostImageEntity;
import com.lanrotro.plantix.data.database.room.entities.PostTextLinkEntity;
import com.lanrotro.plantix.data.database.room.entities.PostVoteEntity;
import com.lanrotro.plantix.data.firebase.ImageNode;
import com.lanrotro.plantix.data.firebase.PostResponse;
import com.lanrotro.plantix.data.firebase.TextLinkResponse;
import com.lanrotro.plantix.base.repos.Comment;
import com.lanrotro.plantix.base.repos.Image;
import com.lanrotro.plantix.domain.MyVote;
import com.lanrotro.plantix.base.repos.Post;
import com.lanrotro.plantix.base.repos.PostRepo;
import com.lanrotro.plantix.domain.RichPost;
import com.lanrotro.plantix.domain.TextReplacement;
import com.lanrotro.plantix.domain.UserProfile;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.UpdateInfo;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.notifications_fcm.FcmNotificationRepository;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.data.firebase.CommunityApi;
import com.lanrotro.plantix.repositories.community.api.FirebaseBackend;
import com.lanrotro.plantix.repositories.pathogen.PathogenRepositoryImpl;
import com.lanrotro.plantix.tracking.Firebase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class PostRepository implements PostRepo {
    /**
     * Four minutes, that is 240000 ms; PostListDataSource passes it as the maximum age for each
     * rich post.
     */
    public static final long POST_EXPIRATION = TimeUnit.MINUTES.toMillis(4);
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built repository to
     * other threads.
     */
    public static volatile PostRepository instance;
    public final PostDao postDao;
    public final CommentDao commentDao;
    public final CommunityApi api;
    public final AppExecutors executors;

    /**
     * The constructor queues cleanup on the disk executor and returns before those deletions have
     * run.
     */
    public PostRepository(@NonNull final PeatDatabase db, AppExecutors appExecutors) {
        Executors.newSingleThreadScheduledExecutor();
        this.executors = appExecutors;
        this.postDao = db.postDao();
        this.commentDao = db.commentDao();
        this.api = FirebaseBackend.getInstance();
        // drop posts and votes not synced within the last week
        final long timeStamp = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7);
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                postDao.deleteNotSyncedSince(timeStamp);
                postDao.deleteVotesNotSyncedSince(timeStamp);
            }
        });
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a repository; the database and executors come from the App singleton.
     */
    public static PostRepository getInstance() {
        if (instance == null) {
            synchronized (PostRepository.class) {
                if (instance == null) {
                    App app = App.get();
                    PeatDatabase peatDatabase = app.getPeatDatabase();
                    instance = new PostRepository(peatDatabase, app.getAppExecutors());
                }
            }
        }
        return instance;
    }

    @Override
    public LiveData<UpdateInfo<Post>> addOrRemoveSolvingComment(final Post post, final Comment comment) {
        final CommentData commentData = (CommentData) comment;
        final String commentKey = commentData.comment.isAnswer ? null : commentData.comment.key;
        // Analytics is logged only when an answer is being set, not when it is cleared.
        if (commentKey != null) {
            Bundle bundle = new Bundle();
            bundle.putString("post_id", ((PostData) post).post.key);
            Firebase.firebaseAnalytics.logEvent("community_solve_post", bundle);
        }
        final String commentCreator = commentData.comment.isAnswer ? null : commentData.comment.creator;
        final PostData postData = (PostData) post;
        // The solving comments are read from the post as it was before this change and handed to
        // the API JSON builder.
        final List<String> solvingComments = postData.getSolvingComments();
        final String postKey = postData.post.key;
        // The rollback snapshot comes from PostRepoWorkerUpdate.getRollback, which reads the
        // stored post.
        return new PostRepoWorkerUpdate(postKey) {
            @Override public String getApiUpdate() {
                return api.getPostUpdateSetSolveComment(postKey, commentKey, commentCreator, solvingComments);
            }

            @Override public Object updateDatabase() {
                commentDao.setAsAnswer(postKey, commentKey);
                final List<String> commentKeys = new ArrayList<>();
                // A null or empty key leaves the list empty, so the post ends with no answer
                // comment; otherwise the list holds exactly this one key.
                if (commentKey != null && !commentKey.isEmpty()) {
                    commentKeys.add(commentKey);
                }
                postDao.setAnswerComments(postKey, commentKeys);
                // Reads the post back after both DAO writes so the returned data shows the new
                // answer state.
                return postDao.getPostDataSyncFor(postKey);
            }

            @Override public LiveData startWorker(WorkManager workManager, Object postData, final Object updatedPostData, final String cloudJson) {
                // Passes false as the last argument; createPost is the only caller here that
                // passes true.
                return PostUpdateWorker.updatePost(postKey, (PostData) postData, cloudJson, false);
            }
        }.execute();
    }

    @Override
    public void cancelAllPendingWork() {
        // Every flag, image upload, post fetch and vote request built in this class carries this
        // tag, so all of them are cancelled.
        WorkManager.getInstance().cancelAllWorkByTag("community_post_worker");
    }

    @Override
    public LiveData<UpdateInfo<Post>> createPost(
            @Nullable String postKey,
            final UserProfile userProfile,
            final String title,
            final String text,
            List<TextReplacement> textReplacements,
            final List<String> tags,
            final List<Uri> imagesToAdd
    ) {
        // A missing or empty key gets a fresh one from the API; callers can instead supply a key
        // they created earlier.
        if (postKey == null || postKey.isEmpty()) {
            postKey = api.createPostKey();
        }
        final String finalPostKey = postKey;
        final String mainLanguage = UserRepositoryImpl.getInstance().getUserLanguage();
        final List additionalLanguages = userProfile.getAdditionalLanguages();
        // Fails fast by returning an error LiveData; nothing is written to the database and no
        // worker is started.
        if (title.isEmpty() || text.isEmpty()) {
            return FcmExecutors.forResult(UpdateInfo.<Post>error(
                    new IllegalArgumentException("Can't create post with empty text or title!")));
        }
        List<TextReplacement> validTextReplacements = new ArrayList<>();
        // Keeps only replacements with non-negative bounds and a non-empty range: start 5, end 5
        // is dropped, as is start -1; start 5, end 9 is kept.
        for (TextReplacement textReplacement : textReplacements) {
            if (textReplacement.getStart() >= 0
                    && textReplacement.getEnd() >= 0
                    && textReplacement.getStart() != textReplacement.getEnd()) {
                validTextReplacements.add(textReplacement);
            }
        }
        // The same keys are used for the local link rows and the API JSON, so the cached links
        // match the ones the server stores.
        final Map<String, TextReplacement> preparedTextReplacements =
                prepareKeysForReplacements(finalPostKey, validTextReplacements);
        final long timeStamp = System.currentTimeMillis();
        // In order: key, creator, title, text, tags, zero upvotes, zero downvotes, not deleted, no
        // solving comments, zero views, and creation and sync time both set to now.
        final PostEntity postEntity = new PostEntity(
                finalPostKey,
                userProfile.getUid(),
                title,
                text,
                tags,
                0,
                0,
                false,
                Collections.<String>emptyList(),
                0,
                timeStamp,
                timeStamp
        );
        final List<PostTextLinkEntity> textLinkEntities = new ArrayList<>();
        for (Map.Entry<String, TextReplacement> textLinkEntry : preparedTextReplacements.entrySet()) {
            TextReplacement textReplacement = textLinkEntry.getValue();
            textLinkEntities.add(new PostTextLinkEntity(
                    textLinkEntry.getKey(),
                    finalPostKey,
                    textReplacement.getText(),
                    textReplacement.getItemId(),
                    textReplacement.getItemType(),
                    textReplacement.getStart(),
                    textReplacement.getEnd()
            ));
        }
        // The in-memory post has no images or comments yet; it is both the result of
        // updateDatabase and the rollback snapshot.
        final PostData postData = new PostData();
        postData.post = postEntity;
        postData.imageEntities = Collections.emptyList();
        postData.commentEntities = Collections.emptyList();
        postData.textLinkEntities = textLinkEntities;
        return new PostRepoWorkerUpdate(finalPostKey) {
            @Override public Object updateDatabase() {
                postDao.insertForCreate(postEntity, textLinkEntities);
                return postData;
            }

            @Override public String getApiUpdate() {
                return api.getCreatePostJson(
                        finalPostKey,
                        userProfile.getUid(),
                        mainLanguage,
                        title, // Title
                        text, // Text
                        additionalLanguages,
                        preparedTextReplacements,
                        tags
                );
            }

            // Image workers start only after the post worker is queued, and they take their
            // positions from updatedPostData, whose image list is empty here, so new images start
            // at position 0.
            @Override public LiveData startWorker(WorkManager workManager, Object postData, final Object updatedPostData, final String cloudJson) {
                LiveData liveData = PostUpdateWorker.updatePost(finalPostKey, (PostData) postData, cloudJson, true);
                // Start image workers
                startImageUpdates((Post) updatedPostData, imagesToAdd);
                return liveData;
            }

            // Overridden because the post is not yet stored, so the base version's database read
            // has nothing to return.
            @Override public PostData getRollback() {
                return postData;
            }
        }.execute();
    }

    @Override
    public LiveData<UpdateInfo<Post>> deletePost(String postKey) {
        Budgie.t();
        // Queued edits, image uploads and fetches for this post share this unique id, so
        // cancelling it first keeps them from running after the delete.
        WorkManager.getInstance().cancelUniqueWork(PostUpdateWorker.getWorkerId(postKey));
        final String finalPostKey = postKey;
        return new PostRepoWorkerUpdate(postKey) {

            @Override public String getApiUpdate() {
                return api.deletePost(finalPostKey);
            }

            @Override public LiveData startWorker(WorkManager workManager, Object postData, final Object updatedPostData, final String cloudJson) {
                return PostUpdateWorker.updatePost(finalPostKey, (PostData) postData, cloudJson, false);
            }

            @Override public Object updateDatabase() {
                // The stored row is read, marked deleted with its lists cleared and then removed
                // from the table; the returned object describes the deleted post.
                PostData postData = postDao.getPostDataSyncFor(finalPostKey);
                postData.post.isDeleted = true;
                postData.textLinkEntities = Collections.emptyList();
                postData.imageEntities = Collections.emptyList();
                postData.commentEntities = Collections.emptyList();
                postDao.delete(finalPostKey);
                return postData;
            }

        }.execute();
    }

    @Nullable
    @Override
    public Post fetchPostSync(String postKey, long maxAge) {
        PostData postData = postDao.getPostDataSyncFor(postKey);
        long now = System.currentTimeMillis();
        if (postData == null || now > postData.post.syncedAt + maxAge) {
            Task<PostResponse> postTask = api.getPostTask(postKey);
            try {
                Tasks.await(postTask);
                // A failed or interrupted fetch leaves the stale local copy, which may be null, as
                // the result; a successful fetch with a null result deletes the post locally and
                // returns null.
                if (postTask.isSuccessful()) {
                    postData = upsertPostSync(postKey, postTask.getResult());
                }
            } catch (ExecutionException e) {
                CaughtExceptionHandlerImpl.printAndReport(e);
            } catch (InterruptedException e) {
                Budgie.e(e);
            }
        }
        return postData;
    }

    @Override
    public void flagPost(final String postKey, final int flagReason) {
        Map<String, Object> flagWorkerValues = new HashMap<>();
        flagWorkerValues.put("post_key", postKey);
        flagWorkerValues.put("flag_reason", flagReason);
        Data inputData = new Data(flagWorkerValues);
        Data.toByteArray(inputData);

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // Unlike the image and vote requests, no backoff is set here. Every flag uses the same
        // unique name "postFlagWorkerId", whatever the post.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PostFlagWorker.class)
                .setInputData(inputData)
                .setConstraints(constraints)
                .addTag("community_post_worker")
                .build();

        UniqueWorkChainScheduler.enqueueUniqueWork(
                "postFlagWorkerId",
                workRequest
        );
    }

    @Override
    public LiveData<NetworkBoundResource<Post>> getPost(String key, long maxAge) {
        return new PostSource(key, maxAge);
    }

    public void setPostSeen(Post post) {
        // Views are reported only for signed-in users who did not write the post.
        if (UserRepositoryImpl.getInstance().hasProfile()) {
            String userId = UserRepositoryImpl.getInstance().getUserId();
            PostData postData = (PostData) post;
            if (!postData.post.creator.equals(userId)) {
                Budgie.t(postData.post.key);
                api.setPostSeen(userId, postData.post.key);
            }
        }
    }

    /**
     * New images are placed after the existing ones. With positions 0 and 1.5: 0 >= 0 gives pos =
     * ceil(0)+1 = 1; 1.5 >= 1 gives pos = ceil(1.5)+1 = 3. The new images therefore get 3, 4 and
     * so on. Null or empty input schedules nothing.
     */
    public final void startImageUpdates(Post post, List<Uri> imagesToAdd) {
        if (imagesToAdd != null && !imagesToAdd.isEmpty()) {
            PostData postData = (PostData) post;
            List<Image> images = postData.getImages();
            int pos = 0;
            if (images != null) {
                for (Image image : images) {
                    if (image.getPosition() >= pos) {
                        pos = (int) (Math.ceil(image.getPosition()) + 1);
                    }
                }
            }
            for (Uri image : imagesToAdd) {
                String imageKey = UUID.randomUUID().toString();
                // A placeholder row with the local URI is inserted right away, so the image
                // appears before the upload finishes; its flag is true, while rows built from
                // server responses use false.
                postDao.insertImage(
                        new PostImageEntity(
                                imageKey,
                                postData.post.key,
                                pos,
                                image.toString(),
                                true
                        )
                );
                String postKey = postData.post.key;
                String userId = postData.post.creator;

                Budgie.t(postKey, pos);

                Map<String, Object> imageWorkerValues = new HashMap<>();
                imageWorkerValues.put("post_key", postKey);
                imageWorkerValues.put("img_key", imageKey);
                imageWorkerValues.put("user_id", userId);
                imageWorkerValues.put("img_uri", image.toString());
                imageWorkerValues.put("img_pos", pos);
                Data inputData = new Data(imageWorkerValues);
                Data.toByteArray(inputData);

                // Each image worker and the final fetch worker are chained under the post's unique
                // worker id, the same id deletePost cancels.
                String uniqueWorkerId = PostUpdateWorker.getWorkerId(postKey);

                Constraints constraints = new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();

                OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PostImageUploadWorker.class)
                        .setInputData(inputData)
                        .setConstraints(constraints)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                        .addTag("community_post_worker")
                        .build();

                UniqueWorkChainScheduler.enqueueUniqueWork(
                        uniqueWorkerId,
                        workRequest
                );
                // Each added image takes the next whole position.
                pos++;
            }
            // After all uploads are queued, a fetch of the post is queued behind them with a
            // five-second delay to pick up the server's image data.
            Map<String, Object> postFetchWorkerValues = new HashMap<>();
            String postKey = postData.post.key;
            postFetchWorkerValues.put("post_key", postKey);
            Data inputData = new Data(postFetchWorkerValues);

            Data.toByteArray(inputData);

            String uniqueWorkerId = PostUpdateWorker.getWorkerId(postKey);

            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PostFetchWorker.class)
                    .setInputData(inputData)
                    .setConstraints(constraints)
                    .setInitialDelay(5, TimeUnit.SECONDS)
                    .addTag("community_post_worker")
                    .build();

            UniqueWorkChainScheduler.enqueueUniqueWork(
                    uniqueWorkerId,
                    workRequest
            );
        }
    }

    /**
     * Emits loading first, then empty, error or success once the post, the vote and the author
     * profile have each produced a value.
     */
    @Override
    public LiveData<NetworkBoundResource<RichPost>> getRichPost(String postKey, long maxAge) {
        FcmExecutors.notEmpty(postKey, "String must not be empty!");
        final MediatorLiveData<NetworkBoundResource<RichPost>> result = new MediatorLiveData<>();

        final LiveData<NetworkBoundResource<Post>> postResult = getPost(postKey, maxAge);
        final LiveData<NetworkBoundResource<MyVote>> myVote = getVoteFor(postKey);
        // The author's profile is requested only after the post has loaded, because the creator id
        // comes from the post.
        final LiveData<NetworkBoundResource<UserProfile>> authorProfile = FcmExecutors.switchMapOnSuccess(
                postResult,
                new Function<Post, LiveData<NetworkBoundResource<UserProfile>>>() {
                    @Override
                    public LiveData<NetworkBoundResource<UserProfile>> apply(Post input) {
                        return UserProfileRepositoryImpl.getInstance()
                                .getProfile(((PostData) input).post.creator);
                    }
                }
        );

        result.setValue(NetworkBoundResource.<RichPost>loading());

        final Runnable mergeRunnable = new Runnable() {
            @Override public void run() {
                NetworkBoundResource<Post> postData = postResult.getValue();
                NetworkBoundResource<MyVote> myVoteData = myVote.getValue();
                NetworkBoundResource<UserProfile> authorProfileData = authorProfile.getValue();

                // Nothing is emitted until all three sources have a value. Empty beats failure,
                // and a post failure is reported before a vote failure, which is reported before a
                // profile failure.
                if (postData == null || myVoteData == null || authorProfileData == null) {
                    return;
                } else if (postData.isEmpty() || myVoteData.isEmpty() || authorProfileData.isEmpty()) {
                    result.setValue(NetworkBoundResource.<RichPost>empty());
                    return;
                } else if (postData.isFailure()) {
                    result.setValue(NetworkBoundResource.<RichPost>error(postData.getThrowable()));
                    return;
                } else if (myVoteData.isFailure()) {
                    result.setValue(NetworkBoundResource.<RichPost>error(myVoteData.getThrowable()));
                    return;
                } else if (authorProfileData.isFailure()) {
                    result.setValue(NetworkBoundResource.<RichPost>error(authorProfileData.getThrowable()));
                    return;
                } else if (postData.isSuccess() && myVoteData.isSuccess() && authorProfileData.isSuccess()) {
                    Post post = postData.getData();
                    UserProfile profile = authorProfileData.getData();
                    MyVote vote = myVoteData.getData();
                    UserRepositoryImpl userRepository = UserRepositoryImpl.getInstance();
                    // The post is editable only when the signed-in user's id equals the creator
                    // id.
                    boolean editable = userRepository.getUserId().equals(((PostData) post).post.creator);
                    result.setValue(NetworkBoundResource.<RichPost>success(
                            new RichPost(post, profile, vote, editable)));
                } else {
                    result.setValue(NetworkBoundResource.<RichPost>loading());
                }
            }
        };
        // All three sources trigger the same merge, so the result is rebuilt whenever any one of
        // them changes.
        result.addSource(postResult, new Observer<NetworkBoundResource<Post>>() {
            @Override
            public void onChanged(NetworkBoundResource<Post> listNetworkBoundResource) {
                mergeRunnable.run();
            }
        });
        result.addSource(authorProfile, new Observer<NetworkBoundResource<UserProfile>>() {
            @Override
            public void onChanged(NetworkBoundResource<UserProfile> listNetworkBoundResource) {
                mergeRunnable.run();
            }
        });
        result.addSource(myVote, new Observer<NetworkBoundResource<MyVote>>() {
            @Override
            public void onChanged(NetworkBoundResource<MyVote> listNetworkBoundResource) {
                mergeRunnable.run();
            }
        });
        return result;
    }

    @Override
    public LiveData<NetworkBoundResource<List<RichPost>>> getRichPosts(List<String> postKeys) {
        return new PostListDataSource(postKeys);
    }

    @Override
    public LiveData<NetworkBoundResource<MyVote>> getVoteFor(String postKey) {
        FcmExecutors.notEmpty(postKey, "String must not be empty!");
        final String pKey = postKey;
        final UserRepositoryImpl userRepository = UserRepositoryImpl.getInstance();
        final LiveData<String> userIdLiveData = userRepository.getUserIdLiveData();
        // When the user id changes, switchMap drops the previous vote source and builds a new
        // PostVoteSource for the new user.
        return Transformations.<String, NetworkBoundResource<MyVote>>switchMap(userIdLiveData, new Function<String, LiveData<NetworkBoundResource<MyVote>>>() {
            @Override public LiveData<NetworkBoundResource<MyVote>> apply(String input) {
                final String userId;
                userId = input;
                return new PostVoteSource(pKey, userId);
            }
        });
    }

    @WorkerThread
    final void deletePlaceholderImages(String postKey) {
        postDao.deletePlaceholderImages(postKey);
    }

    @WorkerThread
    final void deletePostInDatabase(String postKey) {
        postDao.delete(postKey);
    }

    @Override
    public void preFetchPosts(final String postKey) {
        // An empty key is reported and ignored rather than thrown.
        if (postKey.isEmpty()) {
            CaughtExceptionHandlerImpl.printAndReport(
                    new IllegalArgumentException("Can't preFetch post with empty key!"));
            return;
        }
        // Posted to the main thread because LiveData.observeForever must be called there.
        executors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                final LiveData<NetworkBoundResource<RichPost>> richPost = getRichPost(postKey, 0);
                richPost.observeForever(new Observer<NetworkBoundResource<RichPost>>() {
                    @Override
                    public void onChanged(NetworkBoundResource<RichPost> richPostNetworkBoundResource) {
                        if (richPostNetworkBoundResource != null) {
                            if (richPostNetworkBoundResource.isSuccess()) {
                                RichPost post = richPostNetworkBoundResource.getData();
                                PostData postData = (PostData) post.post;
                                Budgie.v("Pre-fetched post: " + postData.post.key);
                                CommentRepositoryImpl commentRepository = CommentRepositoryImpl.getInstance();
                                for (String commentKey : postData.getCommentKeys()) {
                                    commentRepository.preFetchComment(commentKey);
                                }
                            }
                            // The observer removes itself once the result stops loading, so
                            // success, error and empty all end the observation; a source that
                            // stays loading keeps it attached.
                            if (!richPostNetworkBoundResource.isLoading()) {
                                richPost.removeObserver(this);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * A replacement that already has a key keeps it; others get a new key from the API. Two
     * replacements with the same key collapse into one entry, the later one winning, and the
     * HashMap does not keep input order.
     */
    public final Map<String, TextReplacement> prepareKeysForReplacements(String postKey, List<TextReplacement> textReplacements) {
        Map<String, TextReplacement> map = new HashMap<>();
        // apply textReplacements
        for (TextReplacement textReplacement : textReplacements) {
            // check if replacement has key, otherwise create new one
            String keyToUse = textReplacement.getKey();
            if (keyToUse == null || keyToUse.isEmpty()) {
                keyToUse = api.createPostTextLinkKey(postKey);
            }
            map.put(keyToUse, textReplacement);
        }
        return map;
    }

    /**
     * The first super argument is true here, while votePost passes false. By default the rollback
     * snapshot is the post as currently stored.
     */
    public abstract class PostRepoWorkerUpdate extends RepoWorkerUpdate<Post, PostData> {
        public final String postKey;

        public PostRepoWorkerUpdate(String postKey) {
            super(true,
                    new CaughtExceptionHandlerImpl(),
                    App.get().getAppExecutors().diskIO(),
                    App.get().getAppExecutors().mainThread());
            this.postKey = postKey;
        }

        @Override public PostData getRollback() {
            return postDao.getPostDataSyncFor(postKey);
        }
    }

    /**
     * Writes a snapshot back as freshly synced, then marks its solving comments as answers again
     * so comment rows match the restored post.
     */
    public void rollback(PostData postData) {
        postData.post.syncedAt = System.currentTimeMillis();
        postDao.pruneAndInsert(
                postData.post,
                postData.imageEntities,
                postData.textLinkEntities,
                postData.commentEntities
        );
        commentDao.setAsAnswers(postData.post.key, postData.post.solvingComments);
    }

    /**
     * Maps a server response into entity rows, replaces the cached post with them, and prefetches
     * the link targets. A null response is treated as a post that no longer exists: the row and
     * its notifications are removed and null is returned.
     */
    public PostData upsertPostSync(final String postKey, @Nullable PostResponse postResponse) {
        if (postResponse != null) {
            final long syncedAt = System.currentTimeMillis();
            PostData postData = new PostData();
            postData.post = new PostEntity(
                    postResponse.key,
                    postResponse.creator,
                    postResponse.title,
                    postResponse.text,
                    new ArrayList<>(postResponse.tags.values()),
                    postResponse.upvoteCount,
                    postResponse.downvoteCount,
                    postResponse.deleted,
                    new ArrayList<>(postResponse.solvingComments.keySet()),
                    postResponse.viewCount,
                    postResponse.createdAt,
                    syncedAt
            );
            // Images are sorted by position because the response map gives no order.
            List<PostImageEntity> images = new ArrayList<>(postResponse.images.size());
            for (Map.Entry<String, ImageNode> imageEntry : postResponse.images.entrySet()) {
                ImageNode imageNode = imageEntry.getValue();
                images.add(new PostImageEntity(
                        imageEntry.getKey(),
                        postResponse.key,
                        imageNode.getPosition(),
                        imageNode.getUrl(),
                        false
                ));
            }
            // order images by their position
            Collections.sort(images, new Comparator<PostImageEntity>() {
                @Override
                public int compare(PostImageEntity first, PostImageEntity second) {
                    return Double.compare(first.getPosition(), second.getPosition());
                }
            });
            postData.imageEntities = images;
            List<PostTextLinkEntity> textLinks = new ArrayList<>(postResponse.textLinks.size());
            for (TextLinkResponse linkResponse : postResponse.textLinks.values()) {
                textLinks.add(new PostTextLinkEntity(
                        linkResponse.key,
                        postResponse.key,
                        linkResponse.text,
                        linkResponse.itemId,
                        linkResponse.itemType,
                        linkResponse.start,
                        linkResponse.end
                ));
            }
            postData.textLinkEntities = textLinks;
            // Only comment keys are stored here, as post–comment link rows.
            List<PostCommentEntity> postCommentEntities = new ArrayList<>(postResponse.comments.size());
            for (String commentKey : postResponse.comments.keySet()) {
                postCommentEntities.add(new PostCommentEntity(postResponse.key, commentKey));
            }
            postData.commentEntities = postCommentEntities;

            postDao.pruneAndInsert(
                    postData.post,
                    postData.imageEntities,
                    postData.textLinkEntities,
                    postData.commentEntities
            );
            // Runs after pruneAndInsert so the answer markers reflect the solving comments just
            // stored.
            commentDao.setAsAnswers(postKey, postData.post.solvingComments);

            // fetch link targets (pathogens and profiles)
            List<PostTextLinkEntity> linkEntities = postData.textLinkEntities;
            List<Integer> pathogenIdsToFetch = new ArrayList<>(linkEntities.size());
            UserProfileRepositoryImpl repository = UserProfileRepositoryImpl.getInstance();
            // Item type 0 links carry a numeric pathogen id and type 1 links carry a user id;
            // other types are skipped. A pathogen id that is not a number is reported and skipped,
            // so one bad link does not stop the rest.
            for (PostTextLinkEntity linkEntity : linkEntities) {
                if (0 == linkEntity.itemType) {
                    // pathogen link
                    try {
                        pathogenIdsToFetch.add(Integer.valueOf(linkEntity.itemId));
                    } catch (NumberFormatException e) {
                        CaughtExceptionHandlerImpl.printAndReport(e);
                    }
                } else if (1 == linkEntity.itemType) {
                    // user link
                    repository.preFetchProfile(linkEntity.itemId);
                }
            }
            // All pathogen ids are fetched in one call, even when the list is empty.
            PathogenRepositoryImpl.getInstance().fetchPathogenMinimals(pathogenIdsToFetch);
            return postData;
        } else {
            postDao.delete(postKey);
            FcmNotificationRepository.getInstance().removeAllForPost(postKey);
            return null;
        }
    }

    @WorkerThread
    public PostVoteEntity upsertPostVote(String postKey, String userId, int voteChange) {
        PostVoteEntity vote = new PostVoteEntity(postKey, userId, voteChange, System.currentTimeMillis());
        postDao.upsertPostVote(vote);
        return vote;
    }

    @WorkerThread
    public void upsertVoteCountsOnPost(String postKey, int oldVal, int newVal) {
        PostEntity postEntity = postDao.getPostEntitySyncFor(postKey);
        postEntity.upvoteCount = FcmExecutors.getUpvoteCount(postEntity.upvoteCount, oldVal, newVal);
        postEntity.downvoteCount = FcmExecutors.getDownvoteCount(postEntity.downvoteCount, oldVal, newVal);
        postDao.upsert(postEntity);
    }

    @Override
    public LiveData<UpdateInfo<MyVote>> votePost(final String postKey, final int newVal) {
        Budgie.t(postKey, newVal);
        FcmExecutors.notEmpty(postKey, "String must not be empty!");
        // Accepts only -1, 0 and 1; analytics below records only real votes, not a reset to 0.
        FcmExecutors.interval(newVal, -1, 1);

        if (newVal != 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_up_vote", newVal == 1);
            Firebase.firebaseAnalytics.logEvent("community_vote_post", bundle);
        }

        final String userId = UserRepositoryImpl.getInstance().getUserId();

        // The rollback value is the user's previous vote as an Integer rather than a post
        // snapshot.
        return new RepoWorkerUpdate<MyVote, Integer>(
                false,
                new CaughtExceptionHandlerImpl(),
                App.get().getAppExecutors().diskIO(),
                App.get().getAppExecutors().mainThread()
        ) {

            // Filled by getRollback and read by updateDatabase; if getRollback has not run first,
            // the counts are adjusted as if the user had no earlier vote.
            public int oldVal = 0;
            @Override public String getApiUpdate() {
                return api.getPostVoteUpdateJson(postKey, userId, newVal);
            }

            @Override public Object updateDatabase() {
                PostVoteEntity vote = upsertPostVote(postKey, userId, newVal);
                PostRepository.this.upsertVoteCountsOnPost(postKey, this.oldVal, newVal);
                return vote;
            }

            @Override public LiveData startWorker(WorkManager workManager, Object oldPostData, final Object updatePostData, final String json) {
                // Cast to Integer to match what getRollback returns.
                int oldVoteValue = (Integer) oldPostData;
                FcmExecutors.notEmpty(postKey, "String must not be empty!");
                FcmExecutors.interval(oldVoteValue, -1, 1);
                FcmExecutors.interval(newVal, -1, 1);
                FcmExecutors.notEmpty(json, "String must not be empty!");

                Map<String, Object> voteWorkerValues = new HashMap<>();
                voteWorkerValues.put("DATA_POST_KEY", postKey);
                voteWorkerValues.put("DATA_OLD_VAL", oldVoteValue);
                voteWorkerValues.put("DATA_NEW_VAL", newVal);
                voteWorkerValues.put("DATA_CLOUD_JSON", json);
                Data inputData = new Data(voteWorkerValues);
                Data.toByteArray(inputData);

                // The unique name is per post, so votes on different posts queue independently.
                String uniqueWorkerId = "PostVoteUpdateWorkerName." + postKey;

                Constraints constraints = new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();

                OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PostVoteUpdateWorker.class)
                        .setInputData(inputData)
                        .setConstraints(constraints)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                        .addTag("community_post_worker")
                        .build();

                return UniqueWorkChainScheduler.enqueueUniqueWork(
                        uniqueWorkerId,
                        workRequest
                );
            }

            // With no stored vote the previous value stays 0.
            @Override public Integer getRollback() {
                PostVoteEntity preVote = postDao.getPostVoteSyncFor(postKey, userId);
                if (preVote != null) {
                    this.oldVal = preVote.getVote();
                }
                return this.oldVal;
            }
        }.execute();
    }

    public class PostVoteSource extends BackedDataSource<MyVote, MyVote> {

        public final String pKey;
        public final String userId;

        public PostVoteSource(String postKey, String userId) {
            super(MAX_AGE_ENTITY);
            this.pKey = postKey;
            this.userId = userId;
        }

        @Override public LiveData<NetworkBoundResource<MyVote>> fetch() {
            return api.getPostVote(pKey, userId);
        }

        @Override public LiveData<LocalResource<MyVote>> loadFromLocal() {
            // Without a profile, a neutral vote stamped now is returned without reading the
            // database.
            if (!UserRepositoryImpl.getInstance().hasProfile()) {
                long now = System.currentTimeMillis();
                PostVoteEntity vote = new PostVoteEntity(pKey, userId, 0, now);
                return FcmExecutors.forResult(new LocalResource<MyVote>(vote, now));
            } else {
                return Transformations.map(
                        PostVoteEntity.DISTINCT_CALLBACK.distinct(
                                postDao.getPostVoteFor(pKey, userId)
                        ), new Function<PostVoteEntity, LocalResource<MyVote>>() {
                            @Override
                            public LocalResource<MyVote> apply(PostVoteEntity vote) {
                                // A missing row becomes a vote of 0 with sync time 0, the oldest
                                // possible value.
                                if (vote != null) {
                                    return new LocalResource<MyVote>(vote, vote.syncedAt);
                                }
                                PostVoteEntity emptyVote = new PostVoteEntity(pKey, userId, 0, 0);
                                return new LocalResource<MyVote>(emptyVote, 0);
                            }
                        }
                );
            }
        }

        /**
         * Upvoted maps to 1, downvoted to -1, and anything else, including null, to 0.
         */
        @Override public void upsert(final MyVote vote) {
            executors.diskIO().execute(new Runnable() {
                @Override public void run() {
                    int voteValue = 0;
                    if (vote != null) {
                        if (vote.isUpvoted()) {
                            voteValue = 1;
                        } else if (vote.isDownvoted()) {
                            voteValue = -1;
                        }
                    }
                    PostVoteEntity postVoteEntity = new PostVoteEntity(
                            pKey, userId, voteValue, System.currentTimeMillis());

                    postDao.upsertPostVote(postVoteEntity);
                }
            });
        }
    }

    /**
     * Each key maps to its own getRichPost stream with the four-minute expiry; the LinkedHashMap
     * keeps the keys in input order, and a repeated key keeps a single entry.
     */
    public class PostListDataSource extends BackedListDataSource<RichPost> {

        public PostListDataSource(List<String> keys) {
            super(keys, TimeUnit.SECONDS.toMillis(5));
        }

        @Override
        public LinkedHashMap<String, LiveData<NetworkBoundResource<RichPost>>> map(List<String> keys) {
            LinkedHashMap<String, LiveData<NetworkBoundResource<RichPost>>> resultMap = new LinkedHashMap<>();
            for (String key : keys) {
                resultMap.put(key, getRichPost(key, POST_EXPIRATION));
            }
            return resultMap;
        }

        @Override
        public boolean failOnPartialFailure(String key, NetworkBoundResource<RichPost> resource) {
            // Returns false for every key, whatever the failure.
            return false;
        }

        @Override
        public boolean failOnPartialEmpty(String key, NetworkBoundResource<RichPost> resource) {
            // Logs a warning for the missing post and then also returns false.
            Budgie.w("Could not find richPost! Key: " + key);
            return false;
        }
    }

    public class PostSource extends BackedDataSource<Post, PostResponse> {

        public final String key;

        public PostSource(String key, long maxAge) {
            super(maxAge);
            this.key = key;
        }

        @Override
        public LiveData<NetworkBoundResource<PostResponse>> fetch() {
            final String key = this.key;
            return api.getLiveDataForNetworkTask(api.getPostTask(key));
        }

        @Override
        public LiveData<LocalResource<Post>> loadFromLocal() {
            // A missing row becomes LocalResource.empty(); an existing one carries its sync time
            // so the base source can judge its age.
            final LiveData<PostData> read = postDao.getPostDataFor(this.key);
            return Transformations.map(PostData.DISTINCT_CALLBACK.distinct(read), new Function<PostData, LocalResource<Post>>() {
                @Override public LocalResource<Post> apply(PostData input) {
                    if (input != null) {
                        return new LocalResource<Post>(input, input.post.syncedAt);
                    }
                    return LocalResource.empty();
                }
            });
        }

        @Override
        public void upsert(final PostResponse element) {
            final String postKey = this.key;
            // Runs on the disk executor; a null response therefore deletes the post locally
            // through upsertPostSync.
            executors.diskIO().execute(new Runnable() {
                @Override public void run() {
                    upsertPostSync(postKey, element);
                }
            });
        }
    }

    @WorkerThread
    public final PostData updateOwnPostInDatabase(
            PostData postData,
            @Nullable String title,
            @Nullable String text,
            @Nullable List<String> tags,
            @Nullable List<Image> imagesToRemove,
            Map<String, TextReplacement> preparedTextReplacementMap
    ) {
        PostEntity post = postData.post;
        if (title != null && !title.equals(post.title)) {
            post.title = title;
        }
        if (text != null && !text.equals(postData.post.text)) {
            post.text = text;
        }
        if (tags != null) {
            post.tags = tags;
        }
        if (imagesToRemove != null) {
            for (Image image : imagesToRemove) {
                for (PostImageEntity entity : postData.imageEntities) {
                    if (entity.key.equals(image.getKey())) {
                        // The break ends the inner loop right after removal, so the list is not
                        // iterated again after being modified, which would throw
                        // ConcurrentModificationException.
                        postData.imageEntities.remove(entity);
                        break;
                    }
                }
            }
        }
        postData.textLinkEntities.clear();
        for (Map.Entry<String, TextReplacement> textLinkEntry : preparedTextReplacementMap.entrySet()) {
            String key = textLinkEntry.getKey();
            TextReplacement linkResponse = textLinkEntry.getValue();
            if (linkResponse.getStart() >= 0 && linkResponse.getEnd() >= 0 && linkResponse.getStart() != linkResponse.getEnd()) {
                PostTextLinkEntity postTextLinkEntity = new PostTextLinkEntity(
                        key,
                        postData.post.key,
                        linkResponse.getText(),
                        linkResponse.getItemId(),
                        linkResponse.getItemType(),
                        linkResponse.getStart(),
                        linkResponse.getEnd()
                );
                postData.textLinkEntities.add(postTextLinkEntity);
            }
        }
        postDao.pruneAndInsert(
                post,
                postData.imageEntities,
                postData.textLinkEntities,
                postData.commentEntities
        );
        return postData;
    }

    @Override
    public LiveData<UpdateInfo<Post>> updatePost(
            final Post oldPost,
            final String title,
            final String text,
            final List<TextReplacement> textReplacements,
            final List<String> newTags,
            final List<Uri> imagesToAdd,
            final List<Image> toRemove
    ) {
        // A null title or text means leave it unchanged; only an empty string is rejected, with an
        // error LiveData and no writes.
        if (title != null && title.isEmpty()) {
            return FcmExecutors.forResult(UpdateInfo.<Post>error(
                    new IllegalArgumentException("Can't update post with empty title!")));
        }
        if (text != null && text.isEmpty()) {
            return FcmExecutors.forResult(UpdateInfo.<Post>error(
                    new IllegalArgumentException("Can't update post with empty text!")));
        }
        final String oldPostKey = ((PostData) oldPost).post.key;
        // Null replacements become an empty map, and updateOwnPostInDatabase then clears all
        // stored text links.
        final Map<String, TextReplacement> preparedTextReplacements = textReplacements != null ?
                prepareKeysForReplacements(oldPostKey, textReplacements) :
                Collections.<String, TextReplacement>emptyMap();
        return new PostRepoWorkerUpdate(oldPostKey) {
            @Override public Object updateDatabase() {
                PostData postData = postDao.getPostDataSyncFor(oldPostKey);
                updateOwnPostInDatabase(
                        postData,
                        title,
                        text,
                        newTags,
                        toRemove,
                        preparedTextReplacements
                );
                return postData;
            }

            @Override public String getApiUpdate() {
                // The JSON is built from the post as it was before the update together with the
                // requested changes.
                return api.getUpdatePostJson(oldPost, title, text, preparedTextReplacements, newTags, toRemove);
            }

            @Override public LiveData startWorker(WorkManager workManager, Object postData, final Object updatedPostData, final String cloudJson) {
                // Image workers take positions from the updated post, so new images follow the
                // images that remain after removals.
                LiveData liveData = PostUpdateWorker.updatePost(oldPostKey, (PostData) postData, cloudJson, false);
                // start image workers
                startImageUpdates((Post) updatedPostData, imagesToAdd);
                return liveData;
            }
        }.execute();
    }

}
