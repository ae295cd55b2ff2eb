/*
 * Keeps a post image as last synced, under the post_copy row it belongs to. Deleting that copy row
 * deletes its images, and the post_key index serves lookups by post.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * An image of a [PostCopyEntity], as it was last synced.
 */
@Entity(
    tableName = "post_copy_image",
    foreignKeys = [ForeignKey(
        entity = PostCopyEntity::class,
        parentColumns = ["key"],
        childColumns = ["post_key"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("post_key")]
)
/**
 * Has the same columns as PostImageEntity: key is the image's own key, and postKey is the copy it
 * belongs to.
 */
data class PostCopyImageEntity(
    @PrimaryKey
    @ColumnInfo("key")
    val key: String,
    @ColumnInfo("post_key")
    val postKey: String,
    @ColumnInfo("position")
    val position: Double,
    @ColumnInfo("url")
    val url: String,
    @ColumnInfo("is_placeholder")
    val isPlaceholder: Boolean,
)
