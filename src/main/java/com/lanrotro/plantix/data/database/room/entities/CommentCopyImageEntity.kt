/*
 * Holds one image of a comment copy, linked to it by comment_key. Deleting the copy row deletes
 * its images too, through the cascading foreign key. The index on comment_key serves those
 * lookups.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * An image of a [CommentCopyEntity], as it was last synced.
 */
@Entity(
    tableName = "comment_copy_image",
    foreignKeys = [ForeignKey(
        entity = CommentCopyEntity::class,
        parentColumns = ["key"],
        childColumns = ["comment_key"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("comment_key")]
)
/**
 * The key is the image's own key, not the comment's.
 */
data class CommentCopyImageEntity(
    @PrimaryKey
    @ColumnInfo("key")
    val key: String,
    @ColumnInfo("comment_key")
    val commentKey: String,
    @ColumnInfo("position")
    val position: Double,
    @ColumnInfo("url")
    val url: String,
    @ColumnInfo("is_placeholder")
    val isPlaceholder: Boolean,
)
