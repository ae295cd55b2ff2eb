package com.lanrotro.plantix.data.database.room.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Sets the answer comments of a post (a JSON string list).
 */
class SetAnswerCommentsStatement(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  override fun createQuery(): String = "UPDATE post SET solve_comments = ? WHERE `key` = ?"
}
