package com.lanrotro.plantix.data.database.room.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Deletes the placeholder images of a post, once its uploaded images are stored.
 */
class DeletePlaceholderImagesStatement(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  override fun createQuery(): String = "DELETE FROM post_image WHERE post_key = ? AND is_placeholder = 1"
}
