/*
 * Maps a DiagnosisFeedbackEntity to one diagnosis_feedback row, giving Room the insert statement
 * and binding the entity's image id.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.lanrotro.plantix.data.database.room.entities.DiagnosisFeedbackEntity

class DiagnosisFeedbackEntityInsertionAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<DiagnosisFeedbackEntity>(database) {
  /**
   * OR REPLACE means an insert that hits a uniqueness conflict overwrites the old row instead of
   * failing.
   */
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `diagnosis_feedback` (`image_id`) VALUES (?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: DiagnosisFeedbackEntity) {
    statement.bindString(1, entity.imageId)
  }
}
