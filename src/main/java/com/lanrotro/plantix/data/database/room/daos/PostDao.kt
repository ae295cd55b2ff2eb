/*
 * Declares Room reads and writes on the synced post tables. The abstract methods get their bodies
 * from Room, and the open @Transaction methods chain them so each multi-step write commits or
 * fails as a whole. pruneAndInsert rewrites a post with its children, the two creation methods
 * store local posts and comments, and upsertPostVote writes a vote while reusing a stored row's
 * id. LiveData queries emit again when their tables change, while the Sync queries run on the
 * calling thread.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.lanrotro.plantix.data.database.room.entities.PostCommentEntity
import com.lanrotro.plantix.data.database.room.entities.PostData
import com.lanrotro.plantix.data.database.room.entities.PostEntity
import com.lanrotro.plantix.data.database.room.entities.PostImageEntity
import com.lanrotro.plantix.data.database.room.entities.PostTextLinkEntity
import com.lanrotro.plantix.data.database.room.entities.PostVoteEntity

@Dao
abstract class PostDao {

    /**
     * Uses the default ABORT strategy, so a key already stored makes this throw; this is why
     * pruneAndInsert deletes first.
     */
    @Insert
    abstract fun insert(post: PostEntity, textLinks: List<PostTextLinkEntity>, comments: List<PostCommentEntity>)

    @Insert
    abstract fun insert(image: PostImageEntity)

    @Insert
    abstract fun insert(postCommentEntity: PostCommentEntity)

    @Insert
    abstract fun insert(post: PostEntity)

    @Insert
    abstract fun insertTextLinks(textLinks: List<PostTextLinkEntity>)

    @Insert
    abstract fun insertImages(images: List<PostImageEntity>)

    @Transaction
    open fun upsertPostVote(postKey: String, userId: String, vote: Int, syncedAt: Long): PostVoteEntity {
        // The stored row keeps its id, so the upsert updates it instead of clashing on the
        // (post_key, user_id) index.
        val id = getPostVoteSyncFor(postKey, userId)?.id ?: 0
        upsertPostVote(PostVoteEntity(postKey, userId, vote, syncedAt, id))
        // Read back so the caller gets the id the row was stored with. The row was just written in
        // this transaction, so the !! holds.
        return getPostVoteSyncFor(postKey, userId)!!
    }

    @Transaction
    open fun pruneAndInsert(post: PostEntity, postImages: List<PostImageEntity>, postLinks: List<PostTextLinkEntity>, postComments: List<PostCommentEntity>) {
        // Deleting the post cascades to its images, links and comments, so ones missing from the
        // new lists do not survive.
        delete(post.key)
        insert(post, postLinks, postComments)
        // Images go in separately because the three-list insert takes none.
        insertImages(postImages)
    }

    @Transaction
    open fun insertForCreate(post: PostEntity, textLinks: List<PostTextLinkEntity>) {
        insert(post)
        insertTextLinks(textLinks)
    }

    @Transaction
    open fun insertPostCommentForCreation(postCommentEntity: PostCommentEntity, postId: Long) {
        // postId is the time the post is marked synced, so pruning by synced_at keeps it.
        updateSyncedAtForPost(postCommentEntity.postKey, postId)
        insert(postCommentEntity)
    }

    @Query("UPDATE post SET solve_comments = :commentAnswers WHERE `key` = :postKey")
    abstract fun setAnswerComments(postKey: String, commentAnswers: List<String>)

    @Query("UPDATE post SET synced_at = :syncedAt WHERE `key` = :postKey")
    abstract fun updateSyncedAtForPost(postKey: String, syncedAt: Long)

    @Query("DELETE FROM post WHERE `key` = :key")
    abstract fun delete(key: String)

    @Query("DELETE FROM post_comment WHERE post_key = :postKey AND comment_key = :commentKey")
    abstract fun deletePostComment(postKey: String, commentKey: String)

    /**
     * Only rows with is_placeholder = 1 are removed; the post's real images stay.
     */
    @Query("DELETE FROM post_image WHERE post_key = :postKey AND is_placeholder = 1")
    abstract fun deletePlaceholderImages(postKey: String)

    /**
     * Inserts first; on a key clash Room updates the stored post with every column of postEntity.
     */
    @Upsert
    abstract fun upsertPost(postEntity: PostEntity)

    @Upsert
    abstract fun upsertPostVote(vote: PostVoteEntity)

    @Query("SELECT * FROM post WHERE `key` == :key")
    abstract fun getPostDataFor(key: String): LiveData<PostData?>

    /**
     * Returns only posts created strictly after createdAt, newest first, at most limit of them. A
     * null creatorUid binds NULL, and creator_uid == NULL is never true, so the list is then
     * empty.
     */
    @Query("SELECT `key` FROM post WHERE creator_uid ==:creatorUid AND created_at > :createdAt ORDER BY created_at DESC LIMIT :limit")
    abstract fun getPostKeysForCreatorOrderedByDate(creatorUid: String?, createdAt: Long, limit: Int): LiveData<List<String>>

    @Query("SELECT * FROM post WHERE `key` == :postKey")
    abstract fun getPostDataSyncFor(postKey: String): PostData?

    @Query("SELECT * FROM post WHERE `key` == :key")
    abstract fun getPostEntitySyncFor(key: String): PostEntity?

    @Query("SELECT COUNT(*) FROM post WHERE `key` = :k")
    abstract fun countPostWhereKey(k: String): Int

    /**
     * If either key is null nothing matches, so the LiveData holds null.
     */
    @Query("SELECT * FROM post_vote WHERE post_key == :postKey AND user_id = :userId")
    abstract fun getPostVoteFor(postKey: String?, userId: String?): LiveData<PostVoteEntity?>

    @Query("SELECT * FROM post_vote WHERE post_key == :postKey AND user_id = :userId")
    abstract fun getPostVoteSyncFor(postKey: String, userId: String): PostVoteEntity?
}
