/*
 * Holds one image of a stored comment; removing the comment row removes its images through the
 * cascading foreign key on comment_key.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.community.Image

/**
 * An image of a comment; a placeholder stands for a local image until its upload is done.
 */
@Entity(
    tableName = "comment_image",
    foreignKeys = [ForeignKey(
        entity = CommentEntity::class,
        parentColumns = ["key"],
        childColumns = ["comment_key"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("comment_key")]
)
/**
 * isPlaceholder is not part of Image, so code that sees only the Image interface cannot tell a
 * placeholder from an uploaded image.
 */
data class CommentImageEntity(
    @PrimaryKey
    @ColumnInfo("key")
    override val key: String,
    @ColumnInfo("comment_key")
    val commentKey: String,
    @ColumnInfo("position")
    override val position: Double,
    @ColumnInfo("url")
    override val url: String,
    @ColumnInfo("is_placeholder")
    val isPlaceholder: Boolean,
) : Image
