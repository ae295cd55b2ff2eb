/*
 * Room data-access object for the comment table and its related image, text-link and vote tables.
 * Generated queries do the reads, deletes and updates, and the two concrete methods combine them.
 * pruneAndInsert replaces a whole comment by deleting and re-inserting it in one transaction.
 * upsertCommentVote tries an ignore-on-conflict insert and falls back to an update. Reads come
 * either synchronously, for callers off the main thread, or as LiveData that Room refreshes when
 * the queried tables change.
 */
package com.lanrotro.plantix.data.database.room.entities;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.lanrotro.plantix.data.database.room.daos.BaseDao;

import java.util.List;

@Dao
public abstract class CommentDao extends BaseDao<CommentEntity> {

    @Insert
    public abstract void insert(CommentEntity comment, List<CommentTextLinkEntity> textLinks);

    /**
     * Inserts the comment and both child lists in one generated transaction. Under the default
     * abort strategy an existing key makes the whole call fail, which is why pruneAndInsert
     * deletes first.
     */
    @Insert
    public abstract void insert(CommentEntity comment, List<CommentImageEntity> imageUrls, List<CommentTextLinkEntity> textLinks);

    @Query("SELECT * FROM comment WHERE `key` = :commentKey")
    public abstract CommentEntity getCommentEntitySync(String commentKey);

    @Keep
    @Transaction
    @Query("SELECT * FROM comment")
    public abstract List<CommentData> getAll();

    @Transaction
    @Query("SELECT * FROM comment WHERE `key` = :commentKey")
    public abstract CommentData getCommentDataSync(String commentKey);

    @Transaction
    @Query("SELECT * FROM comment WHERE `key` = :commentKey")
    public abstract LiveData<CommentData> getCommentDataFor(String commentKey);

    @Query("SELECT * FROM comment WHERE replyTo = :replyToKey")
    public abstract List<CommentEntity> getSubCommentsForParent(String replyToKey);

    @Query("SELECT COUNT(*) FROM comment WHERE replyTo = :replyToKey")
    public abstract int getSubCommentCountFor(String replyToKey);

    @Query("DELETE FROM comment_image WHERE commentKey = :commentKey AND img_url = ''")
    public abstract void deletePlaceholderImages(String commentKey);

    @Query("DELETE FROM comment WHERE `key` = :key")
    public abstract void delete(String key);

    /**
     * Prunes stale top-level comments. A row is removed only if its synced_at is older than the
     * cutoff, answerPeat_id is 0 and replyTo is null. With lastSyncedAt 1000, a row synced at 900
     * with no reply parent is removed. The same row is kept if replyTo is set or if it was synced
     * at 1000.
     */
    @Query("DELETE FROM comment WHERE `synced_at` < :lastSyncedAt AND answerPeat_id = 0 AND replyTo IS NULL")
    public abstract void deleteCommentNotSyncedSince(long lastSyncedAt);

    @Transaction
    public void pruneAndInsert(CommentEntity commentEntity, List<CommentImageEntity> images, List<CommentTextLinkEntity> textLinks) {
        // Deleting first frees the key, so the following insert cannot hit a conflict. The
        // @Transaction wrapper commits the delete and insert together, so a failed insert rolls
        // the delete back.
        delete(commentEntity.key);
        insert(commentEntity, images, textLinks);
    }

    @Query("UPDATE comment SET isAnswer = 1 WHERE discussionKey = :discussionKey AND `key` = :commentKey")
    public abstract void setAsAnswer(String discussionKey, String commentKey);

    @Query("UPDATE comment SET isAnswer = 1 WHERE discussionKey = :discussionKey AND `key` IN (:commentKeys)")
    public abstract void setAsAnswers(String discussionKey, List<String> commentKeys);

    @Query("SELECT COUNT(*) FROM comment WHERE `key` = :commentKey")
    public abstract int countCommentsWhereKey(String commentKey);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insertImage(CommentImageEntity image);

    @Query("DELETE FROM comment_vote WHERE syncedAt < :lastSyncedAt")
    public abstract void deleteCommentVotesNotSyncedSince(long lastSyncedAt);

    @Query("SELECT * FROM comment_vote WHERE commentKey = :commentKey AND userId = :userId")
    public abstract LiveData<CommentVoteEntity> getCommentVoteFor(String commentKey, String userId);

    @Query("UPDATE comment_vote SET vote = :vote, syncedAt = :syncedAt WHERE commentKey = :commentKey AND userId = :userId")
    public abstract void updateCommentVote(String commentKey, String userId, int vote, long syncedAt);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long insertCommentVote(CommentVoteEntity userVoteForCommentEntity);

    public void upsertCommentVote(CommentVoteEntity commentVote) {
        // With the IGNORE strategy Room returns -1 instead of a row id when the insert hits a
        // conflict. So -1 means the vote already exists, and only its vote and syncedAt columns
        // are rewritten.
        long rowId = insertCommentVote(commentVote);
        if (rowId == -1) {
            updateCommentVote(commentVote.commentKey, commentVote.userId, commentVote.vote, commentVote.syncedAt);
        }
    }

    @Query("SELECT * FROM comment_vote WHERE commentKey = :commentKey AND userId = :userId")
    public abstract CommentVoteEntity getCommentVoteSyncFor(String commentKey, String userId);
}
