/*
 * Holds one text link of a comment copy, linked by comment_key and removed with it through the
 * cascading foreign key. As a TextReplacement it can be handled like any other text link, with
 * start and end marking the linked span.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.community.TextReplacement

/**
 * A text link of a [CommentCopyEntity], as it was last synced.
 */
@Entity(
    tableName = "comment_copy_text_link",
    foreignKeys = [ForeignKey(
        entity = CommentCopyEntity::class,
        parentColumns = ["key"],
        childColumns = ["comment_key"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("comment_key")]
)
/**
 * Its columns match comment_text_link one for one.
 */
data class CommentCopyTextLinkEntity(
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
