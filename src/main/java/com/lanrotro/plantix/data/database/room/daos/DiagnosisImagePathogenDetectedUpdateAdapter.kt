/*
 * Records a detected pathogen, whether the user selected it, and a new diagnosis state on the
 * diagnosis_image row that matches the entity's imageId. The imageId fills both the first SET
 * parameter and the WHERE parameter, so the key column is rewritten with its own value.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.lanrotro.plantix.data.database.room.entities.DiagnosisImagePathogenDetectedUpdate

class DiagnosisImagePathogenDetectedUpdateAdapter(
    database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<DiagnosisImagePathogenDetectedUpdate>(database) {
    override fun createQuery(): String = "UPDATE OR ABORT `diagnosis_image` SET `image_id` = ?,`detected_pathogen_id` = ?,`selected_by_user` = ?,`diagnosis_state` = ? WHERE `image_id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: DiagnosisImagePathogenDetectedUpdate) {
        statement.bindString(1, entity.imageId)
        statement.bindLong(2, entity.pathogenId.toLong())
        statement.bindLong(3, if (entity.isSelectedByUser) 1L else 0L)
        statement.bindLong(4, entity.diagnosisState.toLong())
        statement.bindString(5, entity.imageId)
    }
}
