/*
 * Holds one linked span of a stored comment's text with the item it points to. Rows go with their
 * comment through the cascading foreign key, and the comment_key index serves loading them per
 * comment.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.community.TextReplacement

/**
 * A linked part (start until end) of a comment's text and the item it points to.
 */
@Entity(
    tableName = "comment_text_link",
    foreignKeys = [ForeignKey(
        entity = CommentEntity::class,
        parentColumns = ["key"],
        childColumns = ["comment_key"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("comment_key")]
)
/**
 * Columns match comment_copy_text_link one for one, apart from the table comment_key points to.
 */
data class CommentTextLinkEntity(
    @PrimaryKey
    @ColumnInfo("key")
    override val key: String,
    @ColumnInfo("comment_key")
    val commentKey: String,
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
) : TextReplacement
