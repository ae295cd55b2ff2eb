/*
 * Joins a post key to a comment key. The unique index on the pair keeps one row per post and
 * comment, and deleting the post row deletes its links.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Links a post to one of its comments.
 */
@Entity(
    tableName = "post_comment",
    foreignKeys = [ForeignKey(
        entity = PostEntity::class,
        parentColumns = ["key"],
        childColumns = ["post_key"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["post_key", "comment_key"], unique = true)]
)
/**
 * With id 0, Room generates the row key on insert; the id plays no part in the uniqueness.
 */
data class PostCommentEntity(
    @ColumnInfo("post_key")
    val postKey: String,
    @ColumnInfo("comment_key")
    val commentKey: String,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("id")
    val id: Int = 0,
)
