/*
 * Keeps community comments and the current user's votes on them in the local database and keeps
 * them in step with the remote community API. Reads go through CommentSource and
 * CommentVoteSource, which serve local rows stamped with a sync time and fetch from the network;
 * getRichComment and getComments merge several of these LiveData streams into one result. Writes
 * (create, update, delete, vote) are RepoWorkerUpdate subclasses that each supply rollback data, a
 * database change, an API payload and a WorkManager job. The single instance owns the comment and
 * post DAOs, and the asynchronous database work here is posted to the disk-IO executor.
 */
package com.lanrotro.plantix.repositories.community;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import android.net.Uri;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.base.repos.Comment;
import com.lanrotro.plantix.base.repos.CommentRepo;
import com.lanrotro.plantix.base.repos.Image;
import com.lanrotro.plantix.domain.MyVote;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.domain.TextReplacement;
import com.lanrotro.plantix.base.repos.UserProfile;
import com.lanrotro.plantix.base.repos.UserProfileRepo;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.database.PeatDatabase;
import com.lanrotro.plantix.database.repositories.pathogen.PathogenRepository;
import com.lanrotro.plantix.database.util.FinishedLiveData;
import com.lanrotro.plantix.data.firebase.CommentResponse;
import com.lanrotro.plantix.forum.backend.comment.RichComment;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.notifications_fcm.FcmNotificationRepository;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.repositories.common.BackedDataSource;
import com.lanrotro.plantix.repositories.common.ConditionalMediator;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.repositories.common.RepoWorkerUpdate;
import com.lanrotro.plantix.repositories.common.UpdateInfo;
import com.lanrotro.plantix.repositories.community.api.FirebaseBackend;
import com.lanrotro.plantix.repositories.community.api_converter.CommentApiConverter;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.util.Require;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class CommentRepository implements CommentRepo {

    /**
     * Default expiration handed to CommentSource by getComment(String): 4 minutes, which is
     * 240,000 ms.
     */
    private static final long COMM_EXPIRATION = TimeUnit.MINUTES.toMillis(4L);
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * half-built repository.
     */
    private static volatile CommentRepository instance;

    private final AppExecutors executors;
    private final CommentDao dao;
    private final PostDao postDao;

    /**
     * Builds the repository lazily from the App's database and executors. The second null check
     * inside the lock stops two threads that both passed the first check from creating two
     * instances.
     */
    public static CommentRepository getInstance() {
        if (instance == null) {
            synchronized (CommentRepository.class) {
                if (instance == null) {
                    App app = App.get();
                    PeatDatabase peatDatabase = app.getPeatDatabase();
                    instance = new CommentRepository(peatDatabase, app.getAppExecutors());
                }
            }
        }
        return instance;
    }

    private CommentRepository(final PeatDatabase db, AppExecutors executors) {
        this.executors = executors;
        dao = db.commentDao();
        postDao = db.postDao();
        // The cutoff is computed once, before posting, so both deletes use the same instant: now
        // minus 604,800,000 ms (7 days). The cleanup itself runs later on the disk-IO thread, not
        // in the constructor.
        final long deleteCachedCommentsBefore = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7);
        executors.diskIO().execute(() -> {
            // Delete comments from database that were not synced within the last 7 days:
            dao.deleteCommentNotSyncedSince(deleteCachedCommentsBefore);
            // Delete comment-votes from database that were not synced within the last 7 days:
            dao.deleteCommentVotesNotSyncedSince(deleteCachedCommentsBefore);
        });
    }

    @Override
    public void setCommentSeen(Comment comment) {
        // Marking is skipped for users without a profile and for comments the current user wrote,
        // so reading your own comment never reports it as seen.
        if (UserRepository.getInstance().hasProfile()) {
            String userId = UserRepository.getInstance().getUserId();
            if (!comment.getCreator().equals(userId)) {
                Budgie.t(comment.getKey());
                Repositories.getCommunityApi().setCommentSeen(userId, comment.getKey());
            }
        }
    }

    @Override
    public void preFetchComment(String key) {
        // An empty key is reported and ignored rather than thrown, so a caller's bad key does not
        // crash the app.
        if (key.isEmpty()) {
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Can't preFetch Comment with empty key!"));
            return;
        }
        // Posted to the main thread because LiveData.observeForever must be called there.
        executors.mainThread().execute(() -> {
            // Passes 0 as the expiration instead of the 4-minute default used by
            // getComment(String).
            LiveData<NetworkBoundResource<RichComment>> commentLiveData = getRichComment(key, 0L);
            commentLiveData.observeForever(new Observer<NetworkBoundResource<RichComment>>() {
                @Override
                public void onChanged(NetworkBoundResource<RichComment> richCommentResource) {
                    if (richCommentResource == null) {
                        return;
                    }
                    if (richCommentResource.isSuccess()) {
                        Budgie.v("Pre-fetched comment: " + richCommentResource.getData().comment.getKey());
                    }
                    // The observer removes itself once the request has finished, whether it
                    // succeeded or not. Without this the forever-observer would keep the merged
                    // sources alive for good.
                    if (richCommentResource.isRequestFinished()) {
                        commentLiveData.removeObserver(this);
                    }
                }
            });
        });
    }

    @Override
    public LiveData<NetworkBoundResource<MyVote>> getVoteFor(final String commentKey) {
        // When the signed-in user id changes, switchMap drops the old CommentVoteSource and
        // observes a new one for the new user, so the vote shown always belongs to the current id.
        return Transformations.switchMap(UserRepository.getInstance().getUserIdLiveData(), userId ->
                new CommentVoteSource(commentKey, userId)
        );
    }

    /**
     * Convenience overload that applies the 4-minute COMM_EXPIRATION.
     */
    public LiveData<NetworkBoundResource<Comment>> getComment(String commentKey) {
        return getComment(commentKey, COMM_EXPIRATION);
    }

    @Override
    public LiveData<NetworkBoundResource<Comment>> getComment(String key, long maxExpirationMillis) {
        return new CommentSource(key, maxExpirationMillis);
    }

    @Override
    public String createNewCommentKey() {
        return FirebaseBackend.getInstance().createCommentKey();
    }

    @Override
    public LiveData<UpdateInfo<Comment>> createComment(String uncachedKey, final String postKey, final UserProfile myProfile,
                                                 final String text, final List<TextReplacement> textLinks, final List<Uri> imagesToAdd) {
        UserRepository userRepository = UserRepository.getInstance();
        // A caller-supplied key is reused when it is non-null and non-empty, so a key created
        // earlier through createNewCommentKey can be kept. Otherwise a new key is created here.
        final String commentKey = (uncachedKey != null && !uncachedKey.isEmpty()) ? uncachedKey : createNewCommentKey();
        final String mainLanguage = userRepository.getUserLanguage();
        final List<String> additionalLanguages = myProfile.getAdditionalLanguages();
        // Invalid input comes back as an already-finished LiveData holding an error instead of an
        // exception. Analytics is only logged once both checks pass.
        if (text.isEmpty()) {
            return FinishedLiveData.forResult(UpdateInfo.error(new IllegalArgumentException("Can't create comment with empty text !")));
        }
        if (postKey.isEmpty()) {
            return FinishedLiveData.forResult(UpdateInfo.error(new IllegalArgumentException("Can't create comment with empty post-key !")));
        }
        // Log analytics:
        UnifiedAnalytics.onCommunityCommentPost(postKey);

        // Remove invalid text-links:
        List<TextReplacement> validReplacements = new ArrayList<>();
        if (textLinks != null) {
            for (TextReplacement replacement : textLinks) {
                // A link is kept only if both offsets are non-negative and differ. For example,
                // start 4 and end 4 is dropped, and so is start -1.
                if (replacement.getStart() >= 0 && replacement.getEnd() >= 0 && replacement.getStart() != replacement.getEnd()) {
                    validReplacements.add(replacement);
                }
            }
        }
        // Links without a key get a fresh key from the community API. The resulting map key
        // becomes the link entity's key and is part of the API payload.
        final Map<String, TextReplacement> preparedLinks = prepareKeysForReplacements(commentKey, validReplacements);
        final long now = System.currentTimeMillis();
        // New comment row with zeroed counters, both time fields set to the same now, and no
        // images. Images are added afterwards by startImageUpdates.
        final CommentEntity entity = new CommentEntity(commentKey, myProfile.getUid(), postKey, text, 0, 0, 0, false, false, now, now);
        final List<CommentTextLinkEntity> linkEntities = new ArrayList<>();
        for (Map.Entry<String, TextReplacement> entry : preparedLinks.entrySet()) {
            TextReplacement textLink = entry.getValue();
            linkEntities.add(new CommentTextLinkEntity(entry.getKey(), commentKey, textLink.getText(), textLink.getItemId(), textLink.getItemType(), textLink.getStart(), textLink.getEnd()));
        }
        final CommentData commentData = new CommentData();
        commentData.comment = entity;
        commentData.textLinkEntities = linkEntities;
        commentData.imageEntities = Collections.emptyList();
        // Created with useDatabaseRollback false. getRollback is overridden below to return the
        // in-memory commentData, because the inherited version would read a database row that does
        // not exist yet for a new key.
        return new CommentRepoWorkerUpdate(commentKey, false) {

            @Override
            protected String getApiUpdate() {
                return Repositories.getCommunityApi().getCreateCommentJson(commentKey, postKey, myProfile.getUid(), mainLanguage, text, additionalLanguages, preparedLinks);
            }

            @Override
            protected Comment updateDatabase() {
                // Besides the comment and its links, the post-comment relation is written so that
                // the post's comment-key list, and with it getCommentsForPost, includes the new
                // comment.
                dao.insert(entity, linkEntities);
                postDao.insert(new PostCommentEntity(postKey, commentKey));
                return commentData;
            }

            @Override
            protected CommentData getRollback() {
                return commentData;
            }

            @Override
            protected LiveData<WorkInfo> startWorker(WorkManager workManager, CommentData rollbackData, Comment updatedComment, String lastWorkOfType) {
                // The upload worker gets the new commentData and passes true where updates pass
                // false. Image uploads are started only after that job is queued, using the
                // Comment returned by updateDatabase.
                LiveData<WorkInfo> workInfoLiveData = CommentUpdateWorker.updateComment(commentKey, commentData, lastWorkOfType, true);
                CommentRepository.this.startImageUpdates(updatedComment, imagesToAdd);
                return workInfoLiveData;
            }
        }.execute();
    }

    /**
     * For each picked image, inserts a placeholder row (the last argument is true) with the local
     * URI under a random UUID key and queues an upload worker. Positions are consecutive from the
     * next free one: with existing positions 0 and 1, two new images get 2 and 3. One fetch worker
     * is queued after the loop. A null or empty list does nothing.
     */
    private void startImageUpdates(Comment updatedComment, List<Uri> imagesToAdd) {
        if (imagesToAdd != null && !imagesToAdd.isEmpty()) {
            int nextImagePosition = getNextAvailableImagePosition(updatedComment.getImages());
            for (Uri selectedImageUri : imagesToAdd) {
                String imageKey = UUID.randomUUID().toString();
                dao.insertImage(new CommentImageEntity(imageKey, updatedComment.getKey(), nextImagePosition, selectedImageUri.toString(), true));
                CommentImageUploadWorker.uploadImage(updatedComment.getKey(), imageKey, updatedComment.getCreator(), selectedImageUri, nextImagePosition);
                nextImagePosition++;
            }
            CommentFetchWorker.fetchComment(updatedComment.getKey());
        }
    }

    /**
     * Returns one more than the rounded-up highest existing position, or 0 for a null or empty
     * list. Trace for positions 0 and 3: start at 0; 0 >= 0 gives ceil(0)+1 = 1; 3 >= 1 gives
     * ceil(3)+1 = 4.
     */
    private int getNextAvailableImagePosition(List<Image> existingImages) {
        int position = 0;
        if (existingImages == null) {
            return position;
        }
        for (Image image : existingImages) {
            if (image.getPosition() >= position) {
                position = (int) (Math.ceil(image.getPosition()) + 1);
            }
        }
        return position;
    }

    @Override
    public LiveData<UpdateInfo<Comment>> updateComment(final Comment comment, final String text,
                                                 final List<TextReplacement> textLinks, List<Uri> imagesToAdd, final List<Image> imagesToRemove) {
        // A null text means the text is left unchanged, and only an empty string is rejected.
        if (text != null && text.isEmpty()) {
            return FinishedLiveData.forResult(UpdateInfo.<Comment>error(new IllegalArgumentException("Can't update comment with empty text!")));
        }

        // A null link list becomes an empty map. Because addTextLinks clears the stored links
        // before adding, the updated comment then ends up with no text links.
        final Map<String, TextReplacement> preparedLinks = textLinks != null ? prepareKeysForReplacements(comment.getKey(), textLinks) : Collections.<String, TextReplacement>emptyMap();
        // Uses database rollback. The inherited getRollback reads the current row, and that
        // pre-update snapshot is what startWorker receives below.
        return new CommentRepoWorkerUpdate(comment.getKey(), true) {

            @Override
            protected Comment updateDatabase() {
                // The loaded CommentData is changed in place by updateOwnCommentInDatabase, so the
                // Comment returned here is that same object after the edit.
                final CommentData commentDataBeforeUpdate = dao.getCommentDataSync(comment.getKey());
                final Comment commentDataAfterUpdate = updateOwnCommentInDatabase(commentDataBeforeUpdate, text, preparedLinks, imagesToRemove);
                return commentDataAfterUpdate;
            }

            @Override
            protected String getApiUpdate() {
                return Repositories.getCommunityApi().getUpdateCommentJson(comment, text, preparedLinks, imagesToRemove);
            }

            @Override
            protected LiveData<WorkInfo> startWorker(WorkManager workManager, CommentData commentData, Comment updatedComment, String lastWorkOfType) {
                // The worker receives the pre-update snapshot from getRollback, not the edited
                // data.
                LiveData<WorkInfo> worker = CommentUpdateWorker.updateComment(comment.getKey(), commentData, lastWorkOfType, false);
                CommentRepository.this.startImageUpdates(updatedComment, imagesToAdd);
                return worker;
            }
        }.execute();
    }

    /**
     * Sets syncedAt to now, which is the timestamp CommentSource reports for the local copy. The
     * text is replaced only when it is given and differs. Images are removed and links rebuilt
     * before pruneAndInsert writes the entity together with its remaining image and link lists.
     */
    private Comment updateOwnCommentInDatabase(CommentData commentDataBeforeUpdate, String text,
                                               Map<String, TextReplacement> preparedLinks, List<Image> imagesToRemove) {
        // Apply text change:
        final CommentEntity commentEntity = commentDataBeforeUpdate.comment;
        commentEntity.syncedAt = System.currentTimeMillis();
        if (text != null && !text.equals(commentEntity.text)) {
            commentEntity.text = text;
        }
        removeDeletedImages(commentDataBeforeUpdate, imagesToRemove);
        addTextLinks(commentDataBeforeUpdate, preparedLinks);
        dao.pruneAndInsert(commentEntity, commentDataBeforeUpdate.imageEntities, commentDataBeforeUpdate.textLinkEntities);
        return commentDataBeforeUpdate;
    }

    private void addTextLinks(CommentData commentDataBeforeUpdate, Map<String, TextReplacement> preparedLinks) {
        // Existing links are dropped and rebuilt entirely from preparedLinks. The same offset
        // check as in createComment is applied here, because updateComment does not filter the
        // links beforehand.
        commentDataBeforeUpdate.textLinkEntities.clear();
        for (Map.Entry<String, TextReplacement> entry : preparedLinks.entrySet()) {
            String key = entry.getKey();
            TextReplacement textLink = entry.getValue();
            if (textLink.getStart() >= 0 && textLink.getEnd() >= 0 && textLink.getStart() != textLink.getEnd()) {
                CommentTextLinkEntity entity = new CommentTextLinkEntity(
                        key,
                        commentDataBeforeUpdate.getKey(),
                        textLink.getText(),
                        textLink.getItemId(),
                        textLink.getItemType(),
                        textLink.getStart(),
                        textLink.getEnd()
                );
                commentDataBeforeUpdate.textLinkEntities.add(entity);
            }
        }
    }

    /**
     * Each image to remove deletes at most the first stored image entity with the same key. Keys
     * that are not stored are ignored, and a null list removes nothing.
     */
    private void removeDeletedImages(CommentData commentDataBeforeUpdate, List<Image> imagesToRemove) {
        if (imagesToRemove != null) {
            for (Image image : imagesToRemove) {
                for (Iterator<CommentImageEntity> it = commentDataBeforeUpdate.imageEntities.iterator(); it.hasNext(); ) {
                    CommentImageEntity imageEntity = it.next();
                    if (imageEntity.getKey().equals(image.getKey())) {
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public LiveData<UpdateInfo<Comment>> deleteComment(final String commentKey) {
        Budgie.t();
        // No startWorker override here, so the base class queues the update worker with the
        // pre-delete snapshot taken by getRollback.
        return new CommentRepoWorkerUpdate(commentKey, true) {
            @Override
            protected Comment updateDatabase() {
                CommentData commentDataToDelete = dao.getCommentDataSync(commentKey);
                // deleteCommentInDatabase only posts its work to the disk-IO executor, so the rows
                // may still exist when this method returns. The in-memory object is adjusted below
                // so that the returned value already shows the deleted placeholder.
                CommentRepository.this.deleteCommentInDatabase(commentDataToDelete);

                // Update view should no longer display text nor images, as we display a placeholder
                commentDataToDelete.comment.isDeleted = true;
                commentDataToDelete.textLinkEntities = Collections.emptyList();
                commentDataToDelete.imageEntities = Collections.emptyList();

                return commentDataToDelete;
            }

            @Override
            protected String getApiUpdate() {
                return Repositories.getCommunityApi().deleteComment(commentKey);
            }
        }.execute();
    }

    /**
     * Deletes the sub-comments the dao returns for this key first, then the comment itself. Each
     * single delete removes the post-comment relation and the row, and refreshes the parent's
     * sub-comment count when needed.
     */
    public void deleteCommentInDatabase(final CommentData commentToDelete) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                String commentKey = commentToDelete.comment.key;
                Budgie.d("Delete comment: " + commentKey);

                List<CommentEntity> subComments = dao.getSubCommentsForParent(commentKey);
                Budgie.d(" Delete subComments first.");
                if (subComments != null && !subComments.isEmpty()) {
                    for (CommentEntity subComment : subComments) {
                        Budgie.d("Delete subComment: " + subComment.key);
                        delete(subComment);
                    }
                }

                Budgie.d("Finally delete the comment itself.");
                delete(commentToDelete.comment);
            }

            private void delete(final CommentEntity commentEntity) {
                String parentCommentKey = commentEntity.parentCommentKey;
                String deletedCommentPostKey = commentEntity.postKey;

                Budgie.d("Delete post-comment relation. PostKey: " + deletedCommentPostKey);
                postDao.deletePostComment(deletedCommentPostKey, commentEntity.key);

                dao.delete(commentEntity.key);

                // Set the new number of (sub) comments in the parent comment, unless the parent is being deleted too:
                boolean isSubComment = !parentCommentKey.isEmpty() && !parentCommentKey.equals(commentToDelete.comment.key);
                Budgie.d("Decrement subCommentCount in parent comment.");
                if (isSubComment) {
                    // The parent's count is recounted after the delete instead of being
                    // decremented, and syncedAt is set to now before the upsert.
                    CommentEntity parentComment = dao.getCommentEntitySnyc(parentCommentKey);
                    int subCommentCount = dao.getSubCommentCountFor(parentCommentKey);
                    Budgie.d("new subCommentCount: " + subCommentCount);
                    parentComment.subCommentCount = subCommentCount;
                    parentComment.syncedAt = System.currentTimeMillis();
                    dao.upsert(parentComment);
                }
                Budgie.d("Comment deleted.");
            }
        });
    }

    @Override
    public LiveData<UpdateInfo<MyVote>> voteComment(final String commentKey, final int newVoteValue) {
        // The key must be non-empty and the vote must lie in the interval -1 to 1. Analytics is
        // only logged for non-zero votes, reporting whether the vote is an upvote.
        Require.notEmpty(commentKey);
        Require.interval(newVoteValue, -1, 1);
        if (newVoteValue != 0) {
            UnifiedAnalytics.onCommunityVoteComment(newVoteValue == 1);
        }
        // The user id is read once here, so a later sign-in change does not affect this vote.
        final String userId = UserRepository.getInstance().getUserId();
        // The rollback value is the previous vote as an Integer, and useDatabaseRollback is false.
        return new RepoWorkerUpdate<MyVote, Integer>(false) {

            // Shared between getRollback and updateDatabase. getRollback must run first to load
            // the stored vote; otherwise the counts are adjusted as if the old vote were 0, which
            // is also the value when no vote is stored.
            private int oldVoteValue = 0;

            @Override
            protected Integer getRollback() {
                CommentVoteEntity currentVote = dao.getCommentVoteSyncFor(commentKey, userId);
                if (currentVote != null) {
                    oldVoteValue = currentVote.getVote();
                }
                return oldVoteValue;
            }

            @Override
            protected MyVote updateDatabase() {
                CommentVoteEntity vote = upsertCommentVote(commentKey, userId, newVoteValue);
                upsertVoteCountsOnComment(commentKey, oldVoteValue, newVoteValue);
                return vote;
            }

            @Override
            protected String getApiUpdate() {
                return Repositories.getCommunityApi().getCommentVoteUpdateJson(commentKey, userId, newVoteValue);
            }

            @Override
            protected LiveData<WorkInfo> startWorker(WorkManager workManager, Integer commentDataBeforeUpdate, MyVote commentDataAfterUpdate, String lastWorkOfType) {
                // The worker receives the previous vote for rollback along with the new value.
                return CommentVoteUpdateWorker.update(commentKey, commentDataBeforeUpdate, newVoteValue, lastWorkOfType);
            }
        }.execute();
    }

    @Override
    public LiveData<NetworkBoundResource<List<Comment>>> getCommentsForPost(String postKey) {
        // Each time the post's comment-key list changes, switchMap replaces the previous combined
        // LiveData with a new getComments result for the new keys.
        return Transformations.switchMap(Repositories.getPostRepo().getCommentKeysForPost(postKey), commentKeys ->
                getComments(commentKeys)
        );
    }

    @Override
    public void cancelAllPendingWork() {
        // Cancels every WorkManager job tagged with the community comment worker tag.
        WorkManager.getInstance().cancelAllWorkByTag("community_comment_worker");
    }

    CommentVoteEntity upsertCommentVote(final String commentKey, final String userId, final int newVoteValue) {
        // The vote row is stamped with the current time as its sync time before the upsert.
        CommentVoteEntity vote = new CommentVoteEntity(commentKey, userId, newVoteValue, System.currentTimeMillis());
        dao.upsertCommentVote(vote);
        return vote;
    }

    void upsertVoteCountsOnComment(final String commentKey, int oldVoteValue, int newVoteValue) {
        // The new counts are derived by VoteValueHelper from the stored counts and the old and new
        // vote values, then written back onto the comment row.
        CommentData commentData = dao.getCommentDataSync(commentKey);
        commentData.comment.upvoteCount = VoteValueHelper.getUpvoteCount(commentData.getUpvoteCount(), oldVoteValue, newVoteValue);
        commentData.comment.downvoteCount = VoteValueHelper.getDownvoteCount(commentData.getDownvoteCount(), oldVoteValue, newVoteValue);
        dao.upsert(commentData.comment);
    }

    /**
     * Links are keyed by their existing key or by a new one from the community API. Two links with
     * the same key collapse into the later one, and the HashMap does not keep the input order.
     */
    private Map<String, TextReplacement> prepareKeysForReplacements(String commentKey, List<TextReplacement> textLinks) {
        final Map<String, TextReplacement> preparedLinks = new HashMap<>();
        String key;
        for (TextReplacement textLink : textLinks) {
            key = textLink.getKey();
            if (key == null || key.isEmpty()) {
                key = Repositories.getCommunityApi().createCommentTextLinkKey(commentKey);
            }
            preparedLinks.put(key, textLink);
        }
        return preparedLinks;
    }

    /**
     * Combines the comment, the user's vote on it and the creator's profile into one RichComment
     * stream. The profile lookup is built from the comment stream through ConditionalMediator,
     * using the creator of the loaded comment.
     */
    private LiveData<NetworkBoundResource<RichComment>> getRichComment(String key, long maxExpirationMillis) {
        Require.notEmpty(key);
        final MediatorLiveData<NetworkBoundResource<RichComment>> result = new MediatorLiveData<>();

        final LiveData<NetworkBoundResource<Comment>> commentLiveData = getComment(key, maxExpirationMillis);
        final LiveData<NetworkBoundResource<MyVote>> commentVoteLiveData = getVoteFor(key);
        final LiveData<NetworkBoundResource<UserProfile>> profileLiveData = new ConditionalMediator<>(
                commentLiveData,
                requiresProfile -> Repositories.getProfileRepo().getProfile(requiresProfile.getCreator())
        );

        // Starts in the loading state so observers see something before any source has emitted.
        result.setValue(NetworkBoundResource.<RichComment>loading());
        final Runnable updateOnChanged = () -> {
            final NetworkBoundResource<Comment> task = commentLiveData.getValue();
            final NetworkBoundResource<MyVote> vote = commentVoteLiveData.getValue();
            final NetworkBoundResource<UserProfile> profile = profileLiveData.getValue();
            // Nothing is published until all three sources have emitted at least once.
            if (task == null || vote == null || profile == null) {
                return;
            }
            // Checks run in a fixed order: empty first, then a comment failure, then a vote
            // failure, then a profile failure, and success only if all three succeeded. For
            // example, a comment that succeeded with a vote still loading publishes loading.
            if (task.isEmpty() || vote.isEmpty() || profile.isEmpty()) {
                result.setValue(NetworkBoundResource.<RichComment>empty());
                return; // A part is missing, no rich comment can be built
            }
            if (task.isFailure()) {
                result.setValue(NetworkBoundResource.<RichComment>error(task.getThrowable()));
                return;
            }
            if (vote.isFailure()) {
                result.setValue(NetworkBoundResource.<RichComment>error(vote.getThrowable()));
                return;
            }
            if (profile.isFailure()) {
                result.setValue(NetworkBoundResource.<RichComment>error(profile.getThrowable()));
                return;
            }
            if (task.isSuccess() && vote.isSuccess() && profile.isSuccess()) {
                Comment comment = task.getData();
                MyVote myVote = vote.getData();
                UserProfile userProfile = profile.getData();
                result.setValue(NetworkBoundResource.success(new RichComment(comment, userProfile, myVote)));
            } else {
                result.setValue(NetworkBoundResource.<RichComment>loading());
            }
        };

        // Each of the three sources triggers the same recomputation, so the result follows
        // whichever part changes last.
        result.addSource(commentLiveData, commentTask -> updateOnChanged.run());
        result.addSource(commentVoteLiveData, vote -> updateOnChanged.run());
        result.addSource(profileLiveData, commentProfile -> updateOnChanged.run());
        return result;
    }

    /**
     * An empty key list finishes at once with an empty list. Otherwise each key gets its own
     * comment source, and keys that fail or come back empty are reported or logged and left out of
     * the result.
     */
    private LiveData<NetworkBoundResource<List<Comment>>> getComments(final List<String> keys) {
        if (keys.isEmpty()) {
            return FinishedLiveData.forResult(NetworkBoundResource.success(Collections.<Comment>emptyList()));
        }
        final MediatorLiveData<NetworkBoundResource<List<Comment>>> mediatorLiveData = new MediatorLiveData<>();
        mediatorLiveData.setValue(NetworkBoundResource.<List<Comment>>loading());
        final List<String> notFinishedRequests = new ArrayList<>(keys);
        final Map<String, Comment> resultData = new HashMap<>();
        for (final String commentKey : keys) {
            mediatorLiveData.addSource(getComment(commentKey), new Observer<NetworkBoundResource<Comment>>() {
                @Override
                public void onChanged(NetworkBoundResource<Comment> comment) {
                    // Loading states are ignored; only finished single-key results count toward
                    // completion.
                    if (comment == null || comment.isLoading()) {
                        return; // Only care about finished single key requests
                    }
                    if (comment.isFailure()) {
                        CatchedExceptionHandler.printAndReport(new IllegalStateException(
                                "Could not load comment in list: " + commentKey,
                                comment.getThrowable()
                        ));
                        publishIfNeeded(commentKey);
                        return;
                    }
                    if (comment.isEmpty()) {
                        Budgie.w("Could not find comment in list: " + commentKey + ". State: EMPTY. Maybe removed on server side.");
                        publishIfNeeded(commentKey);
                        return;
                    }
                    Comment commentData = comment.getData();
                    // Stored by the comment's own key, so a later emission for the same comment
                    // replaces the earlier entry instead of adding a second one.
                    resultData.put(commentData.getKey(), commentData);
                    publishIfNeeded(commentKey);
                }

                // Publishes the collected comments once every requested key has finished.
                private void publishIfNeeded(String finishedKey) {
                    // Removing a key that is already gone does nothing. So once every key has
                    // finished, any later non-loading emission from any source republishes the
                    // whole list again. The order comes from the HashMap, not from the key list.
                    notFinishedRequests.remove(finishedKey);
                    if (notFinishedRequests.isEmpty()) {
                        mediatorLiveData.setValue(NetworkBoundResource.success(new ArrayList<>(resultData.values())));
                    }
                }
            });
        }
        return mediatorLiveData;
    }

    /**
     * Common base for the comment writes. By default the rollback data is the current database
     * row, read synchronously, and the worker gets that pre-update snapshot with false as its
     * flag.
     */
    private abstract class CommentRepoWorkerUpdate extends RepoWorkerUpdate<Comment, CommentData> {
        private final String commentKey;

        private CommentRepoWorkerUpdate(String commentKey, boolean useDatabaseRollback) {
            super(useDatabaseRollback);
            this.commentKey = commentKey;
        }

        @Override
        protected CommentData getRollback() {
            return dao.getCommentDataSync(commentKey);
        }

        @Override
        protected LiveData<WorkInfo> startWorker(WorkManager workManager, CommentData commentDataBeforeUpdate, Comment commentDataAfterUpdate, String lastWorkOfType) {
            return CommentUpdateWorker.updateComment(commentKey, commentDataBeforeUpdate, lastWorkOfType, false);
        }
    }

    void deleteAllPlaceholderImages(String commentKey) {
        // Runs asynchronously on the disk-IO executor and removes only the placeholder image rows
        // for this comment.
        executors.diskIO().execute(() -> dao.deletePlaceholderImages(commentKey));
    }

    void rollback(CommentData oldData) {
        // Restores a snapshot synchronously on the calling thread. syncedAt is set to now, and
        // pruneAndInsert writes the entity with the snapshot's image and link lists.
        oldData.comment.syncedAt = System.currentTimeMillis();
        dao.pruneAndInsert(oldData.comment, oldData.imageEntities, oldData.textLinkEntities);
    }

    boolean isCommentInDatabaseSync(String key) {
        // True when the dao counts at least one comment row with this key.
        return dao.countCommentsWhereKey(key) > 0;
    }

    private class CommentSource extends BackedDataSource<Comment, CommentResponse> {
        private final String key;

        private CommentSource(String key, long fetchDelayPeriodMillis) {
            super(fetchDelayPeriodMillis);
            this.key = key;
        }

        /**
         * Local reads go through the distinct filter. A missing row, or a row without a comment,
         * gives empty; otherwise the data is reported with its syncedAt time.
         */
        @Override
        protected LiveData<LocalResource<Comment>> loadFromLocal() {
            return Transformations.map(CommentData.DISTINCT_CALLBACK.distinct(CommentRepository.this.dao.getCommentDataFor(key)), data -> {
                if (data == null || data.getComment() == null) {
                    return LocalResource.empty();
                }
                return LocalResource.success(data, data.comment.syncedAt);
            });
        }

        @Override
        protected LiveData<NetworkBoundResource<CommentResponse>> fetch() {
            return Repositories.getCommunityApi().getComment(key);
        }

        @Override
        protected void upsert(final CommentResponse result) {
            // Runs on disk IO. A null response is handled as the comment no longer existing: its
            // row is deleted and its notifications removed.
            executors.diskIO().execute(() -> {
                if (result != null) {
                    CommentApiConverter apiConverter = new CommentApiConverter(result);
                    CommentEntity commentEntity = apiConverter.getComment();
                    List<CommentImageEntity> imageEntities = apiConverter.getImages();
                    List<CommentTextLinkEntity> textLinked = apiConverter.getTextLinks();
                    dao.pruneAndInsert(commentEntity, imageEntities, textLinked);
                    // After storing, the pathogens and profiles the comment links to are fetched
                    // ahead of time.
                    prefetchDependencies(textLinked);
                } else {
                    dao.delete(key);
                    FcmNotificationRepository.getInstance().removeAllForComment(key);
                }
            });
        }

        private void prefetchDependencies(List<CommentTextLinkEntity> textLinked) {
            List<Integer> pathogenIds = new ArrayList<>(textLinked.size());
            UserProfileRepo profileRepo = Repositories.getProfileRepo();
            for (CommentTextLinkEntity textLink : textLinked) {
                // Item type 0 links a pathogen, item type 1 a user profile.
                if (textLink.getItemType() == 0) {
                    // A pathogen link whose item id is not a number is reported and skipped, so
                    // one bad link does not stop the rest. fetchPathogens is called even when the
                    // list is empty.
                    try {
                        pathogenIds.add(Integer.valueOf(textLink.getItemId()));
                    } catch (NumberFormatException e) {
                        CatchedExceptionHandler.printAndReport(e);
                    }
                } else if (1 == textLink.getItemType()) {
                    profileRepo.preFetchProfile(textLink.getItemId());
                }
            }
            PathogenRepository.getInstance().fetchPathogens(pathogenIds);
        }
    }

    /**
     * Created without an expiration argument, unlike CommentSource. It serves one user's vote on
     * one comment.
     */
    private class CommentVoteSource extends BackedDataSource<MyVote, MyVote> {
        private final String commentKey;
        private final String userId;

        private CommentVoteSource(String commentKey, String userId) {
            this.commentKey = commentKey;
            this.userId = userId;
        }

        @Override
        protected LiveData<LocalResource<MyVote>> loadFromLocal() {
            // Users without a profile get a neutral vote (0) stamped with the current time, and
            // the database is not read.
            if (!UserRepository.getInstance().hasProfile()) {
                long updateTime = System.currentTimeMillis();
                return FinishedLiveData.forResult(LocalResource.<MyVote>success(new CommentVoteEntity(commentKey, userId, 0, updateTime), updateTime));
            }
            return Transformations.map(CommentVoteEntity.DISTINCT_CALLBACK.distinct(dao.getCommentVoteFor(commentKey, userId)), vote -> {
                if (vote != null) {
                    return LocalResource.success(vote, vote.syncedAt);
                } else {
                    // With no stored vote, a neutral vote with sync time 0 is returned, which is
                    // the oldest time it can report.
                    return LocalResource.<MyVote>success(new CommentVoteEntity(commentKey, userId, 0, 0L), 0L);
                }
            });
        }

        @Override
        protected LiveData<NetworkBoundResource<MyVote>> fetch() {
            return Repositories.getCommunityApi().getCommentVote(commentKey, userId);
        }

        @Override
        protected void upsert(final MyVote result) {
            // Converts the fetched vote to 1 for an upvote, -1 for a downvote and 0 otherwise,
            // including a null result, and stores it stamped with the current time.
            executors.diskIO().execute(() -> {
                int voteValue = 0;
                if (result != null) {
                    if (result.isUpvoted()) {
                        voteValue = 1;
                    } else if (result.isDownvoted()) {
                        voteValue = -1;
                    }
                }
                CommentVoteEntity entity = new CommentVoteEntity(commentKey, userId, voteValue, System.currentTimeMillis());
                dao.upsertCommentVote(entity);
            });
        }

    }
}
