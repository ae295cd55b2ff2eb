package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.lanrotro.plantix.data.util.EntityDistinctUtil
import com.lanrotro.plantix.domain.community.Image

/**
 * An image of a post; a placeholder stands for a local image until its upload is done.
 */
@Entity(
    tableName = "post_image",
    foreignKeys = [ForeignKey(
        entity = PostEntity::class,
        parentColumns = ["key"],
        childColumns = ["post_key"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("post_key")]
)
data class PostImageEntity(
    @PrimaryKey
    @ColumnInfo("key")
    override val key: String,
    @ColumnInfo("post_key")
    val postKey: String,
    @ColumnInfo("position")
    override val position: Double,
    @ColumnInfo("url")
    override val url: String,
    @ColumnInfo("is_placeholder")
    val isPlaceholder: Boolean,
) : Image {
    companion object {
        /** Rows are the same when all their fields are equal. */
        @JvmField
        val DISTINCT_CALLBACK: EntityDistinctUtil.Callback<PostImageEntity> = EntityDistinctUtil.EqualsCallback()
    }
}
