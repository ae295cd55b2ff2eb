/*
 * Keeps a text link of a post as last synced, under its post_copy row, and serves it as a
 * TextReplacement. This lets code that reads links take either this or a PostTextLinkEntity.
 * Deleting the copy row deletes its links.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.community.TextReplacement

/**
 * A text link of a [PostCopyEntity], as it was last synced.
 */
@Entity(
    tableName = "post_copy_text_link",
    foreignKeys = [ForeignKey(
        entity = PostCopyEntity::class,
        parentColumns = ["key"],
        childColumns = ["post_key"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("post_key")]
)
/**
 * start and end mark the linked part of the copy's text, with the same columns as
 * PostTextLinkEntity.
 */
data class PostCopyTextLinkEntity(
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
) : TextReplacement
