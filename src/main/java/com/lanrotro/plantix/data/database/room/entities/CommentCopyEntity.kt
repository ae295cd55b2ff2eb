package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The last synced state of a comment while a local create or edit of it waits for upload
 * ([isCreate] for a comment made locally). CommentUpdateWorker rolls back to it on failure.
 */
@Entity(tableName = "comment_copy")
data class CommentCopyEntity(
    @PrimaryKey
    @ColumnInfo("key")
    val key: String,
    @ColumnInfo("creator_uid")
    val creator: String,
    @ColumnInfo("post_key")
    val postKey: String,
    @ColumnInfo("text")
    val text: String,
    @ColumnInfo("is_answer")
    val isAnswer: Boolean,
    @ColumnInfo("is_create")
    val isCreate: Boolean,
)
