package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.lanrotro.plantix.data.util.EntityDistinctUtil
import com.lanrotro.plantix.domain.community.TextReplacement

/**
 * A linked part (start until end) of a post's text and the item it points to.
 */
@Entity(
    tableName = "post_text_link",
    foreignKeys = [ForeignKey(
        entity = PostEntity::class,
        parentColumns = ["key"],
        childColumns = ["post_key"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("post_key")]
)
data class PostTextLinkEntity(
    @PrimaryKey
    @ColumnInfo("key")
    override val key: String,
    @ColumnInfo("post_key")
    val postKey: String,
    @ColumnInfo("text")
    override val text: String,
    @ColumnInfo("item_id")
    override val itemId: String,
    @ColumnInfo("item_type")
    override val itemType: Int,
    @ColumnInfo("start")
    override val start: Int,
    @ColumnInfo("end")
    override val end: Int,
) : TextReplacement {
    companion object {
        /** Rows are the same when all their fields are equal. */
        @JvmField
        val DISTINCT_CALLBACK: EntityDistinctUtil.Callback<PostTextLinkEntity> = EntityDistinctUtil.EqualsCallback()
    }
}
