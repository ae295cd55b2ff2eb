/*
 * Declares community comment and comment-vote storage on top of BaseDao, mostly as abstract reads,
 * inserts and deletes. Two concrete methods combine them: pruneAndInsert replaces a comment by
 * deleting it before inserting, and upsertCommentVote tries an insert and falls back to an update.
 * Sync timestamps allow stale comments and votes to be removed in bulk.
 */
package com.lanrotro.plantix.repositories.community;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.data.database.daos.BaseDao;

import java.util.List;

public abstract class CommentDao extends BaseDao<CommentEntity> {

    /**
     * The delete by key must come first, otherwise the fresh insert could meet the old row for the
     * same key. The comment, its images and its text links are then written together.
     */
    public void pruneAndInsert(CommentEntity commentEntity, List<CommentImageEntity> imageCommentEntities, List<CommentTextLinkEntity> textLinkCommentEntities) {
        delete(commentEntity.key);
        insert(commentEntity, imageCommentEntities, textLinkCommentEntities);
    }

    @Keep
    public abstract List<CommentData> getAll();

    public abstract CommentEntity getCommentEntitySync(String commentKey);

    public abstract LiveData<CommentData> getCommentDataFor(String commentKey);

    public abstract CommentData getCommentDataSync(String commentKey);

    public abstract int getSubCommentCountFor(String parentKey);

    public abstract List<CommentEntity> getSubCommentsForParent(String parentKey);

    public abstract void insert(CommentEntity commentEntity, List<CommentTextLinkEntity> textLinkEntities);

    public abstract void insert(CommentEntity comment, List<CommentImageEntity> images,
                                List<CommentTextLinkEntity> textLinks);

    public abstract void insertImage(CommentImageEntity commentImageEntity);

    public abstract long insertCommentVote(CommentVoteEntity commentVoteEntity);

    public abstract void deletePlaceholderImages(String commentKey);

    public abstract void delete(String commentKey);

    public abstract void setAsAnswer(String commentKey, String postKey);

    public abstract void deleteCommentNotSyncedSince(long syncedAt);

    public abstract void deleteCommentVotesNotSyncedSince(long syncedAt);

    public abstract LiveData<CommentVoteEntity> getCommentVoteFor(String commentKey, String userId);

    public abstract CommentVoteEntity getCommentVoteSyncFor(String commentKey, String userId);

    public abstract int countCommentsWhereKey(String key);

    public abstract void updateCommentVote(String commentKey, String userId,
                                           int vote, long syncedAt);

    public void upsertCommentVote(CommentVoteEntity commentVoteEntity) {
        // The insert result is compared against BaseDao's CONFLICT value.
        long insertResult = insertCommentVote(commentVoteEntity);
        // -1 means the vote already exists, so it is updated instead
        if (insertResult == CONFLICT) {
            // The update matches on the comment key and user pair and writes only vote and
            // syncedAt, so the stored id stays as it was.
            updateCommentVote(commentVoteEntity.commentKey, commentVoteEntity.userId, commentVoteEntity.vote, commentVoteEntity.syncedAt);
        }
    }

    public abstract void setAsAnswers(String postKey, List<String> commentKeysToMarkAsAnswers);
}
