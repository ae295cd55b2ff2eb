/*
 * Stores synced comments with their images and text links, plus one vote row per comment and user.
 * Writes replace or upsert by primary key. The two @Transaction methods group a read or delete
 * with writes so they commit as one. Answer flags are rewritten for a whole post in one UPDATE.
 * Reads come as LiveData for observers or as blocking Sync variants.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.lanrotro.plantix.data.database.room.entities.CommentData
import com.lanrotro.plantix.data.database.room.entities.CommentEntity
import com.lanrotro.plantix.data.database.room.entities.CommentImageEntity
import com.lanrotro.plantix.data.database.room.entities.CommentTextLinkEntity
import com.lanrotro.plantix.data.database.room.entities.CommentVoteEntity

@Dao
abstract class CommentDao {

    /**
     * Room inserts the comment and both lists in one transaction, with REPLACE for rows whose key
     * already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(post: CommentEntity, images: List<CommentImageEntity>, textLinks: List<CommentTextLinkEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(post: CommentEntity, textLinks: List<CommentTextLinkEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertImage(commentImageEntity: CommentImageEntity)

    /**
     * Reads, writes and reads again in one transaction; when no vote exists yet, id is 0 and a new
     * row is written. The result is the vote as stored after the write.
     */
    @Transaction
    open fun upsertCommentVote(commentKey: String, userId: String, vote: Int, syncedAt: Long): CommentVoteEntity? {
        // The stored row keeps its id, so the upsert updates it instead of clashing on the
        // (comment_key, user_id) index.
        val id = getCommentVoteSyncFor(commentKey, userId)?.id ?: 0
        upsertCommentVote(CommentVoteEntity(commentKey, userId, vote, syncedAt, id))
        return getCommentVoteSyncFor(commentKey, userId)
    }

    /**
     * Deleting before inserting, inside one transaction, means observers never see the comment
     * missing between the two steps.
     */
    @Transaction
    open fun pruneAndInsert(entity: CommentEntity, images: List<CommentImageEntity>, textLinks: List<CommentTextLinkEntity>) {
        delete(entity.key)
        insert(entity, images, textLinks)
    }

    @Query("DELETE FROM comment WHERE `key` = :commentKey")
    abstract fun delete(commentKey: String)

    /**
     * Every comment of postKey gets is_answer 1 if its key matches and 0 otherwise; with a null
     * commentKey, `key = NULL` is never true, so every comment of the post is cleared.
     */
    @Query("UPDATE comment SET is_answer = CASE WHEN `key` = :commentKey THEN 1 ELSE 0 END WHERE post_key = :postKey")
    abstract fun setAsAnswer(postKey: String, commentKey: String?)

    /**
     * Removes only the images still flagged as placeholders for this comment; real images stay.
     */
    @Query("DELETE FROM comment_image WHERE comment_key = :commentKey AND is_placeholder == 1")
    abstract fun deletePlaceholderImages(commentKey: String)

    /**
     * Inserts the comment or, if its primary key exists, updates that row in place.
     */
    @Upsert
    abstract fun upsertComment(commentEntity: CommentEntity)

    @Upsert
    abstract fun upsertCommentVote(entity: CommentVoteEntity)

    /**
     * The LiveData emits again whenever the comment table changes, and emits null while no such
     * key exists.
     */
    @Query("SELECT * FROM comment WHERE `key` == :commentKey")
    abstract fun getCommentDataFor(commentKey: String): LiveData<CommentData?>

    @Query("SELECT * FROM comment WHERE `key` == :commentKey")
    abstract fun getCommentDataSync(commentKey: String): CommentData?

    @Query("SELECT * FROM comment_vote WHERE comment_key == :commentKey AND user_id = :userId")
    abstract fun getCommentVoteFor(commentKey: String, userId: String): LiveData<CommentVoteEntity?>

    /**
     * Blocking lookup that upsertCommentVote uses to find the stored id before and after its
     * write.
     */
    @Query("SELECT * FROM comment_vote WHERE comment_key == :commentKey AND user_id = :userId")
    abstract fun getCommentVoteSyncFor(commentKey: String, userId: String): CommentVoteEntity?

    @Query("SELECT COUNT(*) FROM comment WHERE `key` = :commentKey")
    abstract fun countCommentsWhereKey(commentKey: String): Int

    /**
     * Like setAsAnswer, but for a set of answers: keys [a, b] on a post with comments a, b and c
     * leave a and b at 1 and c at 0; an empty list sets 0 on all of them.
     */
    @Query("UPDATE comment SET is_answer = CASE WHEN `key` IN (:commentKeyValueList) THEN 1 ELSE 0 END WHERE post_key = :postKey")
    abstract fun setAsAnswers(postKey: String, commentKeyValueList: List<String>)
}
