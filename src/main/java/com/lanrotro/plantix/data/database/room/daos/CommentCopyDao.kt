package com.lanrotro.plantix.data.database.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.lanrotro.plantix.data.database.room.entities.CommentCopyEntity
import com.lanrotro.plantix.data.database.room.entities.CommentCopyImageEntity
import com.lanrotro.plantix.data.database.room.entities.CommentCopyTextLinkEntity

/**
 * The copies of comments with a pending local create or edit (table comment_copy and its links
 * and images). All calls run on the calling thread.
 */
@Dao
abstract class CommentCopyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertComment(comment: CommentCopyEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertTextLinks(textLinks: List<CommentCopyTextLinkEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertImages(images: List<CommentCopyImageEntity>)

    /** Stores the copy with its text links and images in one transaction. */
    @Transaction
    open fun insert(
        comment: CommentCopyEntity,
        textLinks: List<CommentCopyTextLinkEntity>,
        images: List<CommentCopyImageEntity>,
    ) {
        insertComment(comment)
        insertTextLinks(textLinks)
        insertImages(images)
    }

    @Query("SELECT * FROM comment_copy WHERE `key` = :commentKey")
    abstract fun getComment(commentKey: String): CommentCopyEntity?

    @Query("SELECT * FROM comment_copy_text_link WHERE comment_key = :commentKey")
    abstract fun getCommentTextLinks(commentKey: String): List<CommentCopyTextLinkEntity>

    @Query("SELECT * FROM comment_copy_image WHERE comment_key = :commentKey")
    abstract fun getCommentImages(commentKey: String): List<CommentCopyImageEntity>

    /** Deletes the copy; its text links and images go with it (foreign key cascade). */
    @Query("DELETE FROM comment_copy WHERE `key` = :commentKey")
    abstract fun delete(commentKey: String)
}
