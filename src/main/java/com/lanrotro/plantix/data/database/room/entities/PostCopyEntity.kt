package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The last synced state of a post while a local create or edit of it waits for upload
 * ([isCreate] for a post made locally; only then [source] holds the location code sent with it).
 * PostUpdateWorker diffs against it and rolls back to it on failure.
 */
@Entity(tableName = "post_copy")
data class PostCopyEntity(
    @PrimaryKey
    @ColumnInfo("key")
    val key: String,
    @ColumnInfo("creator_uid")
    val creator: String,
    @ColumnInfo("title")
    val title: String,
    @ColumnInfo("text")
    val text: String,
    @ColumnInfo("tags")
    val tags: List<String>,
    @ColumnInfo("video_urls")
    val videoUrls: List<String>?,
    @ColumnInfo("is_create")
    val isCreate: Boolean,
    @ColumnInfo("source")
    val source: String?,
)
