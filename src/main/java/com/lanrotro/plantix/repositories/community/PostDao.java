/*
 * Room data access for the post table and its child tables for images, text links, comments and
 * votes, built on the generic insert, update and delete of BaseDao. Compound writes such as
 * pruneAndInsert, insertForCreate and insertPostCommentForCreation run inside one transaction, so
 * their rows are committed together. The synced_at stamps on posts and votes let callers drop rows
 * the last sync did not touch, through deleteNotSyncedSince and deleteVotesNotSyncedSince. Reads
 * come either as blocking calls or as LiveData that Room re-queries when the tables change.
 */
package com.lanrotro.plantix.repositories.community;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.lanrotro.plantix.data.database.daos.BaseDao;

import java.util.List;

@Dao
public abstract class PostDao extends BaseDao<PostEntity> {

    @Query("SELECT * FROM post")
    @Keep
    public abstract List<PostData> getAll();

    /**
     * Replaces a post with a fresh copy. Deleting it first lets the ON DELETE CASCADE foreign keys
     * of post_image and post_text_link clear the old children, so images or links missing from the
     * new lists do not linger. Images are inserted last, once the parent post row exists for their
     * foreign key.
     */
    @Transaction
    public void pruneAndInsert(@NonNull PostEntity postEntity, @NonNull List<PostImageEntity> images, @NonNull List<PostTextLinkEntity> textLinks, @NonNull List<PostCommentEntity> comments) {
        delete(postEntity.key);
        insert(postEntity, textLinks, comments);
        insertImages(images);
    }

    @Transaction
    @Query("SELECT * FROM post WHERE `key` = :postKey")
    public abstract PostEntity getPostEntitySyncFor(@NonNull String postKey);

    @Transaction
    @Query("SELECT * FROM post WHERE `key` = :postKey")
    public abstract LiveData<PostData> getPostDataFor(@NonNull String postKey);

    @Transaction
    @Query("SELECT * FROM post WHERE `key` = :postKey")
    public abstract PostData getPostDataSyncFor(@NonNull String postKey);

    /**
     * Without wildcards, LIKE acts as a case-insensitive match in SQLite, while % or _ inside
     * creatorId widen the match. For paging, pass Long.MAX_VALUE for the first page and then the
     * oldest created_at seen so far. The strict < keeps that post out of the next page.
     */
    @Query("SELECT `key` FROM post WHERE creator LIKE :creatorId AND `created_at` < :maxCreatedAt ORDER BY created_at DESC LIMIT :limit")
    public abstract LiveData<List<String>> getPostKeysForCreatorOrderedByDate(@NonNull String creatorId, long maxCreatedAt, int limit);

    @Query("DELETE FROM post WHERE `key` = :postKey")
    public abstract void delete(@NonNull String postKey);

    @Transaction
    public void insertForCreate(@NonNull PostEntity postEntity, @NonNull List<PostTextLinkEntity> textLinks) {
        insert(postEntity);
        insertTextLinks(textLinks);
    }

    /**
     * Touching the parent's synced_at first keeps the post from being dropped by a
     * deleteNotSyncedSince cutoff older than syncedAt.
     */
    @Transaction
    public void insertPostCommentForCreation(@NonNull PostCommentEntity postCommentEntity, long syncedAt) {
        updateSyncedAtForPost(postCommentEntity.postKey, syncedAt);
        insert(postCommentEntity);
    }

    @Query("UPDATE post SET `synced_at` =:syncedAt where `key` = :postKey")
    public abstract void updateSyncedAtForPost(@NonNull String postKey, long syncedAt);

    @Query("DELETE FROM post_comment WHERE `post_key` = :postKey AND `comment_key` = :commentKey")
    public abstract void deletePostComment(@NonNull String postKey, @NonNull String commentKey);

    @Query("SELECT COUNT(*) FROM post WHERE `key` = :key")
    public abstract int countPostWhereKey(@NonNull String key);

    @Query("DELETE FROM post WHERE `synced_at` < :maxSyncedAt")
    public abstract void deleteNotSyncedSince(long maxSyncedAt);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(@NonNull PostCommentEntity postCommentEntity);

    @Keep
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(@NonNull PostEntity postEntity, @NonNull List<PostTextLinkEntity> textLinks, @NonNull List<PostCommentEntity> comments);

    @Keep
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertTextLinks(@NonNull List<PostTextLinkEntity> textLinks);

    @Keep
    @Query("SELECT * FROM post_image")
    public abstract List<PostImageEntity> getAllImages();

    @Keep
    @Query("SELECT * FROM post_comment")
    public abstract List<PostCommentEntity> getAllPostComments();

    @Keep
    @Query("SELECT * FROM post_text_link")
    public abstract List<PostTextLinkEntity> getAllTextLinks();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertImages(@NonNull List<PostImageEntity> images);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertImage(@NonNull PostImageEntity postImage);

    /**
     * SQLite stores booleans as integers, so is_placeholder = 1 selects the placeholder rows only.
     */
    @Query("DELETE FROM post_image WHERE `post_key` =:postKey AND is_placeholder = 1")
    public abstract void deletePlaceholderImages(@NonNull String postKey);

    /**
     * Insert-or-update for the single vote a user has on a post. The IGNORE insert returns
     * CONFLICT, inherited from BaseDao, when the unique user_id/post_key index already holds a
     * row. In that case the existing row's vote and synced_at are overwritten.
     */
    public void upsertPostVote(@NonNull PostVoteEntity postVoteEntity) {
        long check = insertPostVoteIfNotExists(postVoteEntity);
        if (check == CONFLICT) {
            updatePostVote(postVoteEntity.postKey, postVoteEntity.userId, postVoteEntity.getVote(), postVoteEntity.syncedAt);
        }
    }

    @Query("DELETE FROM post")
    public abstract void deleteAllPosts();

    @Query("UPDATE post_vote SET vote =:vote, `synced_at` =:syncedAt where `user_id` = :userId AND `post_key` = :postKey")
    public abstract void updatePostVote(@NonNull String postKey, @NonNull String userId, int vote, long syncedAt);

    @Query("SELECT * FROM post_vote WHERE `post_key` = :postKey AND `user_id` = :userId")
    public abstract PostVoteEntity getPostVoteSyncFor(@NonNull String postKey, @NonNull String userId);

    @Query("SELECT * FROM post_vote WHERE `post_key` = :postKey AND `user_id` = :userId")
    public abstract LiveData<PostVoteEntity> getPostVoteFor(@NonNull String postKey, @NonNull String userId);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long insertPostVoteIfNotExists(@NonNull PostVoteEntity postVoteEntity);

    @Query("DELETE FROM post_vote WHERE `synced_at` < :lastSyncTimestamp")
    public abstract void deleteVotesNotSyncedSince(long lastSyncTimestamp);

    @Query("UPDATE post SET `answer_comments` =:answerCommentsJson where `key` = :postKey")
    public abstract void setAnswerComments(@NonNull String postKey, @NonNull String answerCommentsJson);

    /**
     * Builds the bracketed list text stored in answer_comments. Each key is wrapped in single
     * quotes, with ", " only between items: keys a and b give ['a', 'b'], and an empty list gives
     * [].
     */
    public void setAnswerComments(@NonNull String postKey, @NonNull List<String> answerComments) {
        StringBuilder json = new StringBuilder();
        json.append('[');
        if (!answerComments.isEmpty()) {
            StringBuilder joiner = new StringBuilder();
            int index = 0;
            for (String commentKey : answerComments) {
                joiner.append('\'').append(commentKey).append('\'');
                index++;
                if (index < answerComments.size()) {
                    joiner.append(", ");
                }
            }
            json.append(joiner);
        }
        json.append(']');
        setAnswerComments(postKey, json.toString());
    }
}
