/*
 * Keeps community comments in a local Room database in step with the remote community API and
 * exposes them as LiveData resources. Reads go through BackedDataSource subclasses, which serve
 * the stored rows together with their sync time and fetch from the API; fetched responses are
 * written back on the disk executor. Create, update and delete change the local tables first and
 * post a DATABASE-step result. They then enqueue WorkManager workers and turn each worker's FAILED
 * or SUCCEEDED state into an error or SYNCED result on the main thread. Before a comment is first
 * edited, a snapshot of it is stored in the copy tables. Votes adjust the comment's stored up and
 * down counts from the old and new vote values.
 */
package com.lanrotro.plantix.repositories.community;

import com.lanrotro.plantix.App;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;
import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.lanrotro.plantix.data.common.BackedDataSource;
import com.lanrotro.plantix.data.common.BackedListDataSource;
import com.lanrotro.plantix.data.common.RepoWorkerUpdate;
import com.lanrotro.plantix.data.database.room.daos.CommentCopyDao;
import com.lanrotro.plantix.data.database.room.daos.CommentDao;
import com.lanrotro.plantix.data.database.room.daos.FcmNotificationDao;
import com.lanrotro.plantix.data.database.room.daos.PostDao;
import com.lanrotro.plantix.data.database.room.entities.CommentCopyEntity;
import com.lanrotro.plantix.data.database.room.entities.CommentCopyImageEntity;
import com.lanrotro.plantix.data.database.room.entities.CommentCopyTextLinkEntity;
import com.lanrotro.plantix.data.database.room.entities.CommentData;
import com.lanrotro.plantix.data.database.room.entities.CommentEntity;
import com.lanrotro.plantix.data.database.room.entities.CommentImageEntity;
import com.lanrotro.plantix.data.database.room.entities.CommentTextLinkEntity;
import com.lanrotro.plantix.data.database.room.entities.CommentVoteEntity;
import com.lanrotro.plantix.data.database.room.entities.PostCommentEntity;
import com.lanrotro.plantix.data.firebase.CommentResponse;
import com.lanrotro.plantix.data.firebase.CommunityApi;
import com.lanrotro.plantix.domain.account.SignedIn;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.UpdateInfo;
import com.lanrotro.plantix.domain.community.Comment;
import com.lanrotro.plantix.domain.community.CommentRepository;
import com.lanrotro.plantix.domain.community.CommunityTagType;
import com.lanrotro.plantix.domain.community.Image;
import com.lanrotro.plantix.domain.community.MyVote;
import com.lanrotro.plantix.domain.community.TextReplacement;
import com.lanrotro.plantix.domain.community.UserProfile;
import com.lanrotro.plantix.domain.community.UserProfileRepository;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.community.VoteValueHelper;
import com.lanrotro.plantix.domain.settings.AppSettings;
import com.lanrotro.plantix.repositories.community.api_converter.CommentApiConverter;

import javax.inject.Inject;
import kotlin.jvm.functions.Function1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Hilt constructs this class; the DAO calls in the methods without LiveData results run
 * synchronously on the caller's thread, while the LiveData-returning write methods move their DAO
 * work to the disk executor.
 */
public class CommentRepositoryImpl implements CommentRepository {

    /**
     * The repository Hilt provides; old classes reach it through {@link #getInstance()}.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface CommentRepositoryImplEntryPoint {
        /**
         * Returns whatever Hilt has bound to CommentRepository in the singleton component.
         */
        CommentRepository commentRepository();
    }

    public static CommentRepositoryImpl getInstance() {
        // The cast only succeeds while the CommentRepository binding is this class; any other
        // binding makes getInstance throw ClassCastException.
        return (CommentRepositoryImpl) EntryPointAccessors.fromApplication(App.get(), CommentRepositoryImplEntryPoint.class).commentRepository();
    }

    /**
     * Four minutes, 240000 ms: the accepted age of stored comment data used by getComment(key) and
     * therefore by every entry of CommentListSource.
     */
    public static final long COMM_EXPIRATION = TimeUnit.MINUTES.toMillis(4);

    @NonNull
    public final Application application;
    @NonNull
    public final AppExecutors appExecutors;
    @NonNull
    public final AppSettings appSettings;
    /**
     * Holds snapshots of comments: createComment stores the new comment with isNew true,
     * updateComment stores the pre-edit state with isNew false, and deleteComment removes the
     * snapshot.
     */
    @NonNull
    public final CommentCopyDao commentCopyDao;
    @NonNull
    public final CommentDao commentDao;
    @NonNull
    public final PostDao postDao;
    @NonNull
    public final CommunityApi api;
    @NonNull
    public final UserRepository userRepository;
    @NonNull
    public final UserProfileRepository userProfileRepository;
    /**
     * Used only to remove the notifications of a comment once the API returns no data for it.
     */
    @NonNull
    public final FcmNotificationDao notificationDao;

    @Inject
    public CommentRepositoryImpl(@NonNull Application application, @NonNull AppExecutors appExecutors,
                                 @NonNull AppSettings appSettings, @NonNull CommentDao commentDao,
                                 @NonNull CommentCopyDao commentCopyDao, @NonNull PostDao postDao,
                                 @NonNull FcmNotificationDao notificationDao, @NonNull CommunityApi api,
                                 @NonNull UserRepository userRepository, @NonNull UserProfileRepository userProfileRepository) {
        this.application = application;
        this.appExecutors = appExecutors;
        this.appSettings = appSettings;
        this.commentCopyDao = commentCopyDao;
        this.api = api;
        this.commentDao = commentDao;
        this.postDao = postDao;
        this.notificationDao = notificationDao;
        this.userRepository = userRepository;
        this.userProfileRepository = userProfileRepository;
    }

    @Override
    public void setCommentSeen(@NonNull Comment comment) {
        // Nothing is reported unless the authentication state is SignedIn, and a user's own
        // comments are never marked as seen.
        if (userRepository.getAuthenticationState() instanceof SignedIn) {
            String userId = appSettings.getUserIdSync();
            if (!comment.getCreator().equals(userId)) {
                // The API call is made without waiting for or observing its result.
                api.setCommentSeen(userId, comment.getKey());
            }
        }
    }

    @Override
    public void preFetchComment(@NonNull String key) {
        if (key.isEmpty()) {
            Timber.e(new IllegalArgumentException("Can't preFetch Comment with empty key!"));
            return;
        }

        // observeForever and removeObserver must be called on the main thread, so the whole
        // subscription is posted there.
        appExecutors.mainThread().execute(() -> {
            LiveData<NetworkBoundResource<Boolean>> preFetchLiveData = fetchCommentData(key);
            preFetchLiveData.observeForever(new Observer<NetworkBoundResource<Boolean>>() {
                @Override
                public void onChanged(NetworkBoundResource<Boolean> resource) {
                    // Null and loading values keep the observer attached; the first success, empty
                    // or error value detaches it.
                    if (resource != null && !resource.isLoading()) {
                        // Without this removal the forever-observer would keep the whole merged
                        // LiveData chain active and fetching.
                        preFetchLiveData.removeObserver(this);
                    }
                }
            });
        });
    }

    @NonNull
    public final LiveData<NetworkBoundResource<Boolean>> fetchCommentData(@NonNull String key) {
        MediatorLiveData<NetworkBoundResource<Boolean>> result = new MediatorLiveData<>();

        // Passes an accepted age of 0 instead of COMM_EXPIRATION, unlike getComment(key).
        LiveData<NetworkBoundResource<Comment>> commentData = getComment(key, 0);
        LiveData<NetworkBoundResource<MyVote>> voteResource = getVoteFor(key);
        // The profile can only be looked up once the comment's creator is known, so it is chained
        // after the comment; for non-success states the profile stream mirrors the comment's
        // state, so the merge below sees a matching state.
        LiveData<NetworkBoundResource<UserProfile>> profileData = Transformations.switchMap(commentData, new Function1<NetworkBoundResource<Comment>, LiveData<NetworkBoundResource<UserProfile>>>() {
            @Override
            public LiveData<NetworkBoundResource<UserProfile>> invoke(NetworkBoundResource<Comment> commentResource) {
                if (commentResource != null) {
                    switch (commentResource.getState()) {
                        case SUCCESS:
                            return userProfileRepository.getProfile(commentResource.getData().getCreator());
                        case LOADING:
                            return new MutableLiveData<>(NetworkBoundResource.loading());
                        case EMPTY:
                            return new MutableLiveData<>(NetworkBoundResource.empty());
                        case ERROR:
                            return new MutableLiveData<>(NetworkBoundResource.error(commentResource.getThrowable()));
                    }
                    // Reached only if the resource state enum gains a value that the switch does
                    // not handle.
                    throw new IllegalStateException("Unknown resource state: " + commentResource.getState());
                } else {
                    // A null result gives the switchMap output no value, so the merge below keeps
                    // waiting.
                    return null;
                }
            }
        });

        // Set to loading as default since fetch is started when LiveData is observed.
        result.setValue(NetworkBoundResource.loading());

        // Merge other LiveData's and set new value when all are loaded.
        Runnable valueUpdate = () -> {
            NetworkBoundResource<?> posts = commentData.getValue();
            NetworkBoundResource<?> vote = voteResource.getValue();
            NetworkBoundResource<?> user = profileData.getValue();

            if (posts == null || vote == null || user == null) {
                // Not all sources have emitted a value yet.
                return;
            }

            // Empty takes precedence over failure: a comment that is empty while the vote failed
            // gives empty, not an error.
            if (posts.isEmpty() || vote.isEmpty() || user.isEmpty()) {
                // It's empty if even one LiveData has empty
                result.setValue(NetworkBoundResource.empty());
                return;
            }

            // Failures are checked in a fixed order, so when several sources failed, the comment's
            // throwable is reported first, then the vote's, then the profile's.
            if (posts.isFailure()) {
                // It's a failure if even one LiveData has failed
                result.setValue(NetworkBoundResource.error(posts.getThrowable()));
                return;
            }

            if (vote.isFailure()) {
                // It's a failure if even one LiveData has failed
                result.setValue(NetworkBoundResource.error(vote.getThrowable()));
                return;
            }

            if (user.isFailure()) {
                // It's a failure if even one LiveData has failed
                result.setValue(NetworkBoundResource.error(user.getThrowable()));
                return;
            }

            // With all three successful the result is success(true); if any source is still
            // loading, the merge falls back to loading.
            if (posts.isSuccess() && vote.isSuccess() && user.isSuccess()) {
                result.setValue(NetworkBoundResource.success(true));
            } else {
                result.setValue(NetworkBoundResource.loading());
            }
        };

        // Re-evaluate the merged value whenever any of the sources changes.
        result.addSource(commentData, commentsResource -> valueUpdate.run());
        result.addSource(voteResource, commentVotesResource -> valueUpdate.run());
        result.addSource(profileData, userProfileResource -> valueUpdate.run());

        return result;
    }

    @Override
    public LiveData<NetworkBoundResource<MyVote>> getVoteFor(@NonNull String cKey) {
        // switchMap rebuilds the vote source every time the user id flow emits, so a change of
        // user discards the previous user's vote stream.
        return Transformations.switchMap(FlowLiveDataConversions.asLiveData(appSettings.getUserId()),
                userId -> new CommentVoteSource(cKey, userId));
    }

    public LiveData<NetworkBoundResource<Comment>> getComment(@NonNull String key) {
        // Uses the four-minute COMM_EXPIRATION as the accepted age.
        return getComment(key, COMM_EXPIRATION);
    }

    public LiveData<NetworkBoundResource<Comment>> getComment(@NonNull String key, long expiration) {
        // Every call creates a new, independent source; callers share nothing but the database
        // rows.
        return new CommentSource(key, expiration);
    }

    @NonNull
    @Override
    public String createNewCommentKey() {
        // Delegates key generation to the API client; createComment falls back to it when the
        // caller passes no key.
        return api.createCommentKey();
    }

    @Override
    public LiveData<UpdateInfo<Comment>> createComment(String postKey, @NonNull String commentKey, @NonNull String text, @NonNull String languageCode, @NonNull List<TextReplacement> textLinks, @NonNull List<Uri> images) {
        // The arguments come in the order of CommentRepository; the comment is the signed-in user's.
        final String userId = appSettings.getUserIdSync();
        // Each validation failure returns a LiveData already holding the error, and nothing is
        // written to the database.
        if (text.isEmpty()) {
            return new MutableLiveData<>(UpdateInfo.error(new IllegalArgumentException("Can't create comment with empty text.")));
        }

        if (postKey.isEmpty()) {
            return new MutableLiveData<>(UpdateInfo.error(new IllegalArgumentException("Can't create comment with empty post-key.")));
        }

        if (userId.isEmpty()) {
            return new MutableLiveData<>(UpdateInfo.error(new IllegalArgumentException("Can't create comment with empty userId.")));
        }

        // Taken once on the calling thread and passed twice to the entity; the post link below
        // reuses it through getSyncedAt().
        long syncedAt = System.currentTimeMillis();
        MediatorLiveData<UpdateInfo<Comment>> updateLiveData = new MediatorLiveData<>();

        appExecutors.diskIO().execute(() -> {
            List<TextReplacement> validTextReplacements = new ArrayList<>();
            for (TextReplacement textReplacement : textLinks) {
                // Only replacements with non-negative start and end and a non-empty range are
                // kept: start 4 and end 4 are dropped, and so is start -1; start 7 with end 3
                // passes.
                if (textReplacement.getStart() >= 0 && textReplacement.getEnd() >= 0 && textReplacement.getStart() != textReplacement.getEnd()) {
                    validTextReplacements.add(textReplacement);
                }
            }

            // A null or empty key is replaced by a freshly generated one, so callers can either
            // reserve a key beforehand or leave it to this method.
            final String key = (commentKey == null || commentKey.isEmpty()) ? createNewCommentKey() : commentKey;

            // The new comment starts with all counters at zero and both flags false.
            CommentEntity commentEntity = new CommentEntity(key, userId, postKey, null, text,
                    0, 0, 0, 0, false, false,
                    syncedAt, syncedAt);

            // Replacements without a key receive a generated one; two replacements with the same
            // key collapse into a single entry.
            Map<String, TextReplacement> replacementMap = prepareKeysForReplacements(key, validTextReplacements);

            List<CommentTextLinkEntity> textLinkEntities = new ArrayList<>();

            for (Map.Entry<String, TextReplacement> entry : replacementMap.entrySet()) {
                TextReplacement textReplacement = entry.getValue();
                textLinkEntities.add(new CommentTextLinkEntity(entry.getKey(), key,
                        textReplacement.getText(), textReplacement.getItemId(),
                        textReplacement.getItemType(), textReplacement.getStart(), textReplacement.getEnd()));
            }


            // Insert a copy of the new comment with its text replacements
            commentCopyDao.insert(
                    createCopyCommentEntity(commentEntity, true),
                    createCopyCommentTextLinks(textLinkEntities),
                    Collections.emptyList()
            );

            // The data object starts with no images; the images added below are written as
            // separate placeholder rows by startImageUpdates.
            CommentData commentData = new CommentData(commentEntity, Collections.emptyList(), textLinkEntities);

            commentDao.insert(commentEntity, textLinkEntities);
            // The comment rows are written before the post-comment link, and the DATABASE result
            // is posted only after both are stored.
            postDao.insertPostCommentForCreation(new PostCommentEntity(postKey, key, 0), commentEntity.getSyncedAt());
            // postValue is used because this runs on the disk executor, not the main thread.
            updateLiveData.postValue(UpdateInfo.success(commentData, UpdateInfo.SuccessProcessStep.DATABASE));

            // The create/update worker is enqueued only after the comment rows exist locally.
            LiveData<WorkInfo> createCommentWorker = CommentUpdateWorker.createOrUpdateComment(application, key);
            // Image positions are counted from the images of commentData, which was built with an
            // empty image list above.
            startImageUpdates(commentData, images, Collections.emptyList());

            // MediatorLiveData.addSource must be called on the main thread, hence the hop from the
            // disk executor.
            appExecutors.mainThread().execute(() -> {
                updateLiveData.addSource(createCommentWorker, workInfo -> {
                    if (workInfo != null) {
                        // Only FAILED and SUCCEEDED change the result; a cancelled worker leaves
                        // the DATABASE-step value in place.
                        if (workInfo.getState().equals(WorkInfo.State.FAILED)) {
                            updateLiveData.setValue(UpdateInfo.error(new IllegalStateException("CommentCreateWorker failed! Worker: " + workInfo.getId())));
                        }
                        if (workInfo.getState().equals(WorkInfo.State.SUCCEEDED)) {
                            updateLiveData.setValue(UpdateInfo.success(commentData, UpdateInfo.SuccessProcessStep.SYNCED));
                        }
                    }
                });
            });
        });
        return updateLiveData;
    }

    /**
     * Copies each text link into a copy-table entity with the same key, comment key, item and
     * range.
     */
    public final List<CommentCopyTextLinkEntity> createCopyCommentTextLinks(List<CommentTextLinkEntity> textLinkEntities) {
        List<CommentCopyTextLinkEntity> copyTextLinks = new ArrayList<>();
        for (CommentTextLinkEntity textLink : textLinkEntities) {
            copyTextLinks.add(new CommentCopyTextLinkEntity(textLink.getKey(),
                    textLink.getCommentKey(), textLink.getText(), textLink.getItemId(),
                    textLink.getItemType(), textLink.getStart(), textLink.getEnd()
            ));
        }
        return copyTextLinks;
    }

    /**
     * The copy keeps only key, creator, post, text and the answer flag; counters and timestamps
     * are not stored.
     */
    public final CommentCopyEntity createCopyCommentEntity(CommentEntity commentEntity, boolean isNew) {
        return new CommentCopyEntity(commentEntity.getKey(), commentEntity.getCreatorUid(),
                commentEntity.getPostKey(), commentEntity.getText(), commentEntity.isAnswer(), isNew);
    }

    /**
     * Copies each image row one to one, including its position and placeholder flag.
     */
    public final List<CommentCopyImageEntity> createCopyCommentImageEntities(List<CommentImageEntity> listCommentImageEntity) {
        List<CommentCopyImageEntity> copyCommentImageEntityList = new ArrayList<>();
        for (CommentImageEntity commentImageEntity : listCommentImageEntity) {
            copyCommentImageEntityList.add(new CommentCopyImageEntity(commentImageEntity.getKey(),
                    commentImageEntity.getCommentKey(), commentImageEntity.getPosition(),
                    commentImageEntity.getUrl(), commentImageEntity.isPlaceholder()));
        }
        return copyCommentImageEntityList;
    }

    /**
     * Queues one removal worker for all removed image keys, then for each new URI stores a
     * placeholder image row and queues an upload worker, and ends with one fetch worker for the
     * comment.
     */
    public final void startImageUpdates(@NonNull Comment comment, @NonNull List<Uri> newImageUris, @NonNull List<Image> imagesForRemoval) {
        if (!imagesForRemoval.isEmpty()) {
            List<String> imageKeysToRemove = new ArrayList<>();
            for (Image image : imagesForRemoval) {
                imageKeysToRemove.add(image.getKey());
            }
            CommentImageRemoveWorker.removeImages(application, comment.getKey(), imageKeysToRemove);
        }

        if (!newImageUris.isEmpty()) {
            // New images continue after the highest position already present instead of filling
            // gaps.
            int imagePosition = getNextAvailableImagePosition(comment.getImages());
            for (Uri imageUri : newImageUris) {
                String imageKey = UUID.randomUUID().toString();
                CommentImageEntity imageEntity = new CommentImageEntity(imageKey, comment.getKey(),
                        imagePosition, imageUri.toString(), true);
                commentDao.insertImage(imageEntity);
                CommentImageUploadWorker.uploadImage(application, comment.getKey(), imageKey, comment.getCreator(), imageUri, imagePosition);
                // Images added in one call take consecutive positions in the order of
                // newImageUris.
                imagePosition++;
            }
            // The fetch is queued only when images were added; a call that only removes images
            // does not queue one.
            CommentFetchWorker.fetchComment(application, comment.getKey());
        }
    }

    /**
     * Returns one more than the highest position rounded up. For positions 0, 2.5 and 1 the loop
     * gives 1, then ceil(2.5)+1 = 4, then keeps 4 because 1 is below it. A null or empty list
     * gives 0.
     */
    public final int getNextAvailableImagePosition(List<Image> images) {
        if (images == null) {
            return 0;
        }
        int availablePosition = 0;

        for (Image image : images) {
            if (image.getPosition() >= availablePosition) {
                availablePosition = (int) Math.ceil(image.getPosition()) + 1;
            }
        }
        return availablePosition;
    }

    @Override
    public LiveData<UpdateInfo<Comment>> updateComment(@NonNull Comment comment,
                                                       @NonNull String text,
                                                       @NonNull List<TextReplacement> textLinks,
                                                       @NonNull List<Uri> newImageUris,
                                                       @NonNull List<Image> imagesForRemoval) {

        // An empty text returns an error at once, and neither the database nor any worker is
        // touched.
        if (text.isEmpty()) {
            return new MutableLiveData<>(UpdateInfo.error(new IllegalArgumentException("Can't update comment with empty text!")));
        }

        MediatorLiveData<UpdateInfo<Comment>> returnValue = new MediatorLiveData<>();

        appExecutors.diskIO().execute(() -> {
            final String commentKey = comment.getKey();
            // Keys for the text links are created before the database read, so links from the
            // editor keep their existing keys.
            final Map<String, TextReplacement> textReplacementMap = prepareKeysForReplacements(commentKey, textLinks);

            // Copy original comment if there is none
            CommentData originalCommentEntity = commentDao.getCommentDataSync(commentKey);

            if(originalCommentEntity == null) {
                // This is thrown on the disk executor thread, not to the caller, so in that case
                // the returned LiveData never receives a value.
                throw new IllegalStateException("Comment must not be null");
            } else if(commentCopyDao.getComment(commentKey) == null) {
                commentCopyDao.insert(
                        createCopyCommentEntity(originalCommentEntity.getComment(), false),
                        createCopyCommentTextLinks(originalCommentEntity.getTextLinks()),
                        createCopyCommentImageEntities(originalCommentEntity.getImages())
                );
            }

            // The stored CommentData object is changed in place, and that same object is posted
            // and handed to startImageUpdates.
            Comment updatedCommentData = updateOwnCommentInDatabase(originalCommentEntity, text, textReplacementMap, imagesForRemoval);
            returnValue.postValue(UpdateInfo.success(updatedCommentData, UpdateInfo.SuccessProcessStep.DATABASE));

            LiveData<WorkInfo> createCommentWorker = CommentUpdateWorker.createOrUpdateComment(application, commentKey);
            startImageUpdates(updatedCommentData, newImageUris, imagesForRemoval);

            appExecutors.mainThread().execute(() -> {
                // Worker states are turned into results here as in createComment: FAILED becomes
                // an error, SUCCEEDED becomes SYNCED, and other states are ignored.
                returnValue.addSource(createCommentWorker, workInfo -> {
                    if (workInfo != null) {
                        if (workInfo.getState().equals(WorkInfo.State.FAILED)) {
                            returnValue.setValue(UpdateInfo.error(new IllegalStateException("CommentUpdateWorker failed! Worker: " + workInfo.getId())));
                        }
                        if (workInfo.getState().equals(WorkInfo.State.SUCCEEDED)) {
                            returnValue.setValue(UpdateInfo.success(updatedCommentData, UpdateInfo.SuccessProcessStep.SYNCED));
                        }
                    }
                });
            });
        });

        return returnValue;
    }

    /**
     * Refreshes the sync time on every call and changes the text only when it differs, then
     * replaces the image and link lists of the given data and writes everything through
     * pruneAndInsert.
     */
    public final Comment updateOwnCommentInDatabase(CommentData commentData, String text, @NonNull Map<String, TextReplacement> textLinks, List<Image> imagesForRemoval) {
        long syncedAt = System.currentTimeMillis();
        CommentEntity updatedEntity;
        // A null text, or one equal to the stored text, only bumps syncedAt.
        if (text != null && !text.equals(commentData.getText())) {
            updatedEntity = commentData.getComment().updateCommentText(text, syncedAt);
        } else {
            updatedEntity = commentData.getComment().updateSyncedAt(syncedAt);
        }

        removeDeletedImages(commentData, imagesForRemoval);
        addTextLinks(commentData, textLinks);

        // The lists written here are the ones just changed in commentData, so images removed in
        // memory are pruned from the database as well.
        commentDao.pruneAndInsert(updatedEntity, commentData.getImages(), commentData.getTextLinks());
        return commentData;
    }

    public final void addTextLinks(@NonNull CommentData commentData, @NonNull Map<String, TextReplacement> textLinks) {
        // The links are replaced, not merged, so an empty map removes every text link of the
        // comment.
        commentData.getTextLinks().clear();
        for (Map.Entry<String, TextReplacement> textReplacementEntry : textLinks.entrySet()) {
            String key = textReplacementEntry.getKey();
            TextReplacement textReplacement = textReplacementEntry.getValue();

            // Same validity rule as in createComment: non-negative start and end that are not
            // equal.
            if (textReplacement.getStart() >= 0 && textReplacement.getEnd() >= 0 && textReplacement.getStart() != textReplacement.getEnd()) {
                CommentTextLinkEntity commentTextLinkEntity = new CommentTextLinkEntity(key, commentData.getKey(),
                        textReplacement.getText(), textReplacement.getItemId(),
                        textReplacement.getItemType(), textReplacement.getStart(), textReplacement.getEnd());
                commentData.getTextLinks().add(commentTextLinkEntity);
            }
        }
    }

    /**
     * For each image to remove, drops the first stored image with the same key; keys that are not
     * found are ignored, and a null list changes nothing.
     */
    public final void removeDeletedImages(@NonNull CommentData cData, List<Image> imagesForRemoval) {
        if (imagesForRemoval != null) {
            for (Image image : imagesForRemoval) {
                Iterator<CommentImageEntity> cImageIterator = cData.getImages().iterator();
                while (cImageIterator.hasNext()) {
                    CommentImageEntity commentImage = cImageIterator.next();
                    if (commentImage.getKey().equals(image.getKey())) {
                        cImageIterator.remove();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public LiveData<UpdateInfo<Comment>> deleteComment(@NonNull String commentKey) {
        // Cancelling the unique create/update work first keeps a queued create or update for this
        // key from running after the delete.
        WorkManager.getInstance(application).cancelUniqueWork(CommentUpdateWorker.getWorkerId(commentKey));
        MediatorLiveData<UpdateInfo<Comment>> returnData = new MediatorLiveData<>();

        appExecutors.diskIO().execute(() -> {
            CommentData commentData = commentDao.getCommentDataSync(commentKey);
            if (commentData == null) {
                // Thrown on the disk executor, so the returned LiveData gets no value when the
                // comment is not stored locally.
                throw new IllegalStateException("Comment must not be null");
            }
            String postKey = commentData.getComment().getPostKey();

            // The post link, the comment and its snapshot are all removed before the DATABASE
            // result is posted.
            postDao.deletePostComment(postKey, commentKey);
            commentDao.delete(commentKey);
            commentCopyDao.delete(commentKey);
            // The posted data is the comment as it was read before deletion.
            returnData.postValue(UpdateInfo.success(commentData, UpdateInfo.SuccessProcessStep.DATABASE));

            LiveData<WorkInfo> deleteCommentWorker = CommentDeleteWorker.deleteComment(application, commentKey);

            appExecutors.mainThread().execute(() -> {
                returnData.addSource(deleteCommentWorker, deleteWorkInfo -> {
                    if (deleteWorkInfo != null) {
                        if (deleteWorkInfo.getState().equals(WorkInfo.State.FAILED)) {
                            returnData.setValue(UpdateInfo.error(new IllegalStateException("CommentUpdateWorker failed! Worker: " + deleteWorkInfo.getId())));
                        }
                        if (deleteWorkInfo.getState().equals(WorkInfo.State.SUCCEEDED)) {
                            returnData.setValue(UpdateInfo.success(commentData, UpdateInfo.SuccessProcessStep.SYNCED));
                        }
                    }
                });
            });
        });

        return returnData;
    }

    @Override
    public boolean isCommentExists(String commentKey) {
        // A synchronous DAO count; true for one or more rows with this key.
        return commentDao.countCommentsWhereKey(commentKey) > 0;
    }

    @Override
    public void deleteAllPlaceholderImages(@NonNull String commentKey) {
        // Runs synchronously on the caller's thread.
        commentDao.deletePlaceholderImages(commentKey);
    }

    @Override
    public LiveData<UpdateInfo<MyVote>> voteComment(String commentKey, int newVote) {
        // Unlike createComment, a bad key throws at once instead of returning an error LiveData.
        if (commentKey == null || commentKey.isEmpty()) {
            throw new IllegalArgumentException("Comment key must not be null nor empty.");
        }
        final String userId = appSettings.getUserIdSync();

        return new RepoWorkerUpdate<MyVote, Integer>(false, appExecutors.diskIO(), appExecutors.mainThread()) {

            // Shared between getRollback and updateDatabase; it stays 0 when the user has no
            // stored vote on this comment.
            public int oldVoteValue = 0;

            @Override
            public Integer getRollback() {
                // The vote stored before the change is read here; updateDatabase relies on it, so
                // getRollback has to run before updateDatabase for the counts to be adjusted from
                // the right old value.
                CommentVoteEntity commentVoteEntity = commentDao.getCommentVoteSyncFor(commentKey, userId);
                if (commentVoteEntity != null) {
                    oldVoteValue = commentVoteEntity.getVote();
                }
                return oldVoteValue;
            }

            @NonNull
            @Override
            public MyVote updateDatabase() {
                // The user's vote row is written first, then the comment's counters are recomputed
                // from the old and the new value.
                CommentVoteEntity commentVoteEntity = commentDao.upsertCommentVote(commentKey, userId, newVote, System.currentTimeMillis());
                upsertVoteCountsOnComment(commentKey, oldVoteValue, newVote);
                return commentVoteEntity;
            }

            @NonNull
            @Override
            public String getApiUpdate() {
                return api.getCommentVoteUpdateJson(commentKey, userId, newVote);
            }

            @NonNull
            @Override
            public LiveData<WorkInfo> startWorker(@NonNull WorkManager workManager, Integer rollback, @NonNull MyVote vote, @NonNull String apiJson) {
                // The worker receives the old vote (the rollback), the new vote and the JSON body
                // prepared by getApiUpdate.
                return CommentVoteUpdateWorker.update(application, commentKey, rollback, newVote, apiJson);
            }
        }.execute(application);
    }

    @Override
    public void cancelAllPendingWork() {
        // Cancels only work tagged with this tag; other queued work is untouched.
        WorkManager.getInstance(application).cancelAllWorkByTag("community_comment_worker");
    }

    @Override
    public void rollBackCommentVote(@NonNull String commentKey, @NonNull String userId, int rollBackOldVoteValue, int vote) {
        // The counters are moved from rollBackOldVoteValue to vote, and the user's stored vote is
        // then set to vote.
        upsertVoteCountsOnComment(commentKey, rollBackOldVoteValue, vote);
        commentDao.upsertCommentVote(commentKey, userId, vote, System.currentTimeMillis());
    }

    /**
     * Reads the comment, adjusts its up and down counts with VoteValueHelper from the old and new
     * vote values, and writes the entity back; a comment that is not stored locally is left alone.
     */
    public final void upsertVoteCountsOnComment(@NonNull String commentKey, int oldVote, int newVote) {
        CommentData commentData = commentDao.getCommentDataSync(commentKey);
        if(commentData != null) {
            CommentEntity comment = commentData.getComment();
            final int adjustedUpvote = VoteValueHelper.getUpvoteCount(commentData.getUpvoteCount(), oldVote, newVote);
            final int adjustedDownVote = VoteValueHelper.getDownvoteCount(commentData.getDownvoteCount(), oldVote, newVote);

            CommentEntity adjustedComment = comment.updateVoteCounts(adjustedUpvote, adjustedDownVote);
            commentDao.upsertComment(adjustedComment);
        }
    }

    @NonNull
    public final Map<String, TextReplacement> prepareKeysForReplacements(@NonNull String commentKey, @NonNull List<TextReplacement> textReplacements) {
        Map<String, TextReplacement> textReplacementMap = new HashMap<>();
        for (TextReplacement textReplacement : textReplacements) {
            String key = textReplacement.getKey();
            if (key.isEmpty()) {
                key = api.createCommentTextLinkKey(commentKey);
            }
            textReplacementMap.put(key, textReplacement);
        }
        return textReplacementMap;
    }

    @Override
    public LiveData<NetworkBoundResource<List<Comment>>> getComments(List<String> keys) {
        // An empty key list gives an immediate success with an empty list and starts no source.
        if (keys.isEmpty()) {
            return new MutableLiveData<>(NetworkBoundResource.success(Collections.emptyList()));
        } else {
            // The list source gets a 10-second (10000 ms) value, while each comment inside it uses
            // the four-minute age of getComment(key).
            return new CommentListSource(keys, TimeUnit.SECONDS.toMillis(10));
        }
    }

    @Override
    public Comment fetchCommentSync(@NonNull String commentKey, long acceptedExpirationMillis) {
        CommentData existingCommentData = commentDao.getCommentDataSync(commentKey);
        // Falls back to the stored data if the fetch fails.
        CommentData commentData = existingCommentData;
        long syncedAt = System.currentTimeMillis();

        // A fetch happens when nothing is stored or the data is too old: with an accepted age of
        // 60000 ms, synced at 1000 and now 62000, 62000 > 61000, so the comment is fetched again.
        if (existingCommentData == null || syncedAt > existingCommentData.getComment().getSyncedAt() + acceptedExpirationMillis) {
            try {
                Task<CommentResponse> commentTask = api.getCommentTask(commentKey);
                CommentResponse commentResponse = Tasks.await(commentTask);
                // A null response deletes the local comment, so this method then returns null even
                // though data was stored before.
                commentData = upsertCommentSync(commentKey, commentResponse);

            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                // Failures caused by IOException are not logged; the stored data is returned in
                // either case.
                if (!(cause instanceof IOException)) {
                    Timber.e(cause);
                }

            } catch (InterruptedException e) {
                Timber.e(e);
            }
        }
        return commentData;
    }

    @Nullable
    public CommentData upsertCommentSync(@NonNull String commentKey, CommentResponse commentResponse) {
        CommentData commentData = null;
        if (commentResponse != null) {
            CommentApiConverter converter = new CommentApiConverter(commentResponse);
            commentData = new CommentData(converter.getComment(), converter.getImages(), converter.getTextLinks());
            commentDao.pruneAndInsert(commentData.getComment(), commentData.getImages(), commentData.getTextLinks());
            // Profiles of users linked in the text are fetched ahead of time.
            prefetchDependencies(commentData.getTextLinks());
        } else {
            commentDao.delete(commentKey);
            notificationDao.removeAllForComment(commentKey);
        }
        return commentData;
    }

    public final void prefetchDependencies(@NonNull List<CommentTextLinkEntity> textLinks) {
        for (CommentTextLinkEntity textLink : textLinks) {
            // Only links whose item type is the USER tag id trigger a profile prefetch.
            if (CommunityTagType.USER.getId() == textLink.getItemType()) {
                userProfileRepository.preFetchProfile(textLink.getItemId());
            }
        }
    }

    /**
     * Tracks a list of comments as one resource, built from one CommentSource per key and
     * tolerating missing or failed entries.
     */
    public class CommentListSource extends BackedListDataSource<Comment, List<String>, String> {

        private CommentListSource(@NonNull List<String> commentKeys, long staleWhenLaterThan) {
            super(commentKeys, staleWhenLaterThan);
        }

        @NonNull
        @Override
        public LinkedHashMap<String, LiveData<NetworkBoundResource<Comment>>> map(@NonNull List<String> keys) {
            // The LinkedHashMap keeps the order of the input keys; a key that appears twice ends
            // up as a single entry.
            LinkedHashMap<String, LiveData<NetworkBoundResource<Comment>>> commentLiveDataMap = new LinkedHashMap<>();
            for (String key : keys) {
                LiveData<NetworkBoundResource<Comment>> commentLiveData = getComment(key);
                commentLiveDataMap.put(key, commentLiveData);
            }
            return commentLiveDataMap;
        }

        @Override
        public boolean failOnPartialEmpty(String key, @NonNull NetworkBoundResource<Comment> liveData) {
            // A comment that turns out empty is only logged as a warning, and the method returns
            // false.
            Timber.w("Could not find comment! Key: %s", key);
            return false;
        }

        @Override
        public boolean failOnPartialFailure(String key, @NonNull NetworkBoundResource<Comment> liveData) {
            // Returns false for a failed entry as well, the same answer as for an empty one.
            return false;
        }
    }

    /**
     * Serves one comment from Room and fetches it from the API when the base class asks for it;
     * the row's syncedAt is reported as the local data's time.
     */
    public class CommentSource extends BackedDataSource<Comment, CommentResponse> {

        @NonNull
        public final String key;

        private CommentSource(@NonNull String key, long acceptedExpirationMillis) {
            super(acceptedExpirationMillis);
            this.key = key;
        }

        @NonNull
        @Override
        public LiveData<LocalResource<Comment>> loadFromLocal() {
            // A missing row is reported as an empty local resource, not as an error.
            return Transformations.map(CommentData.DISTINCT_CALLBACK.distinct(commentDao.getCommentDataFor(key)), input -> {
                if (input != null) {
                    return LocalResource.success(input, input.getComment().getSyncedAt());
                }
                return LocalResource.empty();
            });
        }

        @NonNull
        @Override
        public LiveData<NetworkBoundResource<CommentResponse>> fetch() {
            return api.getComment(key);
        }

        @Override
        public void onResult(CommentResponse commentResponse) {
            // The response is written on the disk executor; the Room LiveData from loadFromLocal
            // then emits the new row.
            appExecutors.diskIO().execute(() -> upsertCommentSync(key, commentResponse));
        }
    }

    /**
     * Serves the current user's vote on one comment, reading a local row and fetching the vote
     * from the API.
     */
    public class CommentVoteSource extends BackedDataSource<MyVote, MyVote> {

        @NonNull
        public final String cKey;
        @NonNull
        public final String userId;

        private CommentVoteSource(@NonNull String cKey, @NonNull String userId) {
            this.cKey = cKey;
            this.userId = userId;
        }

        @NonNull
        @Override
        public LiveData<LocalResource<MyVote>> loadFromLocal() {
            // When the user is not signed in, the database is not read and a vote of 0 stamped
            // with the current time is returned.
            if (!(userRepository.getAuthenticationState() instanceof SignedIn)) {
                long syncedAt = System.currentTimeMillis();
                CommentVoteEntity myVote = new CommentVoteEntity(cKey, userId, 0, syncedAt, 0);
                return new MutableLiveData<>(LocalResource.success(myVote, syncedAt));
            } else {
                return Transformations.map(CommentVoteEntity.DISTINCT_CALLBACK.distinct(commentDao.getCommentVoteFor(cKey, userId)), input -> {
                    if (input != null) {
                        return LocalResource.success(input, input.getSyncedAt());
                    } else {
                        // No stored row means a vote of 0 with sync time 0, the oldest possible
                        // time.
                        return LocalResource.success(new CommentVoteEntity(cKey, userId, 0, 0L, 0), 0L);
                    }
                });
            }
        }

        @NonNull
        @Override
        public LiveData<NetworkBoundResource<MyVote>> fetch() {
            return api.getCommentVote(cKey, userId);
        }

        @Override
        public void onResult(MyVote userVote) {
            appExecutors.diskIO().execute(() -> {
                // Upvoted maps to 1 and downvoted to -1, with upvoted checked first; a null
                // response or a vote that is neither is stored as 0.
                int myVoteValue = 0;

                if (userVote != null) {
                    if (userVote.isUpvoted()) {
                        myVoteValue = 1;
                    } else if (userVote.isDownvoted()) {
                        myVoteValue = -1;
                    }
                }

                commentDao.upsertCommentVote(cKey, userId, myVoteValue, System.currentTimeMillis());
            });
        }
    }
}
