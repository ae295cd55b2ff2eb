/*
 * Maps a PathogenFeedbackEntity to one pathogen_feedback row, giving Room an insert-or-replace
 * statement and binding the pathogen id.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.entities.PathogenFeedbackEntity

class PathogenFeedbackEntityInsertionAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<PathogenFeedbackEntity>(database) {
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `pathogen_feedback` (`pathogen_id`) VALUES (?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: PathogenFeedbackEntity) {
    // SQLite binds integers as 64-bit values, so the Int id is widened with toLong first.
    statement.bindLong(1, entity.pathogenId.toLong())
  }
}
