/*
 * Deletes every diagnosis_image row whose image_id equals the single argument bound before the
 * shared statement runs.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteDiagnosisImageByIdStatement(
    database: RoomDatabase,
) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM diagnosis_image WHERE image_id == ?"
}
