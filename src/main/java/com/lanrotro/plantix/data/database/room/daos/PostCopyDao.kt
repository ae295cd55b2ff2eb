package com.lanrotro.plantix.data.database.room.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.lanrotro.plantix.data.database.room.entities.PostCopyEntity
import com.lanrotro.plantix.data.database.room.entities.PostCopyImageEntity
import com.lanrotro.plantix.data.database.room.entities.PostCopyTextLinkEntity

/**
 * The copies of posts with a pending local create or edit (table post_copy and its links and
 * images). All calls run on the calling thread.
 */
@Dao
abstract class PostCopyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertPost(post: PostCopyEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertTextLinks(textLinks: List<PostCopyTextLinkEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertImages(images: List<PostCopyImageEntity>)

    /** Stores the copy with its text links and images in one transaction. */
    @Transaction
    open fun insert(
        post: PostCopyEntity,
        textLinks: List<PostCopyTextLinkEntity>,
        images: List<PostCopyImageEntity>,
    ) {
        insertPost(post)
        insertTextLinks(textLinks)
        insertImages(images)
    }

    @Query("SELECT * FROM post_copy WHERE `key` = :postKey")
    abstract fun getPost(postKey: String): PostCopyEntity?

    @Query("SELECT * FROM post_copy_text_link WHERE post_key = :postKey")
    abstract fun getPostTextLinks(postKey: String): List<PostCopyTextLinkEntity>

    @Query("SELECT * FROM post_copy_image WHERE post_key = :postKey")
    abstract fun getPostImages(postKey: String): List<PostCopyImageEntity>

    /** Deletes the copy; its text links and images go with it (foreign key cascade). */
    @Query("DELETE FROM post_copy WHERE `key` = :postKey")
    abstract fun delete(postKey: String)
}
