/*
 * Compiles one reusable DELETE that removes the post_comment row matching both a post key and a
 * comment key.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Removes one comment from a post.
 */
class DeletePostCommentStatement(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  override fun createQuery(): String = "DELETE FROM post_comment WHERE post_key = ? AND comment_key = ?"
}
