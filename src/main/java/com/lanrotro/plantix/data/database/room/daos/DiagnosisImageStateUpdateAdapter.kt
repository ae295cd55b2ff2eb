/*
 * Changes only the diagnosis_state of the diagnosis_image row matched by imageId, while image_id
 * is set to the same value it is matched on. If no row has that id, the update changes nothing.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageStateUpdate

class DiagnosisImageStateUpdateAdapter(
    database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<DiagnosisImageStateUpdate>(database) {
    override fun createQuery(): String = "UPDATE OR ABORT `diagnosis_image` SET `image_id` = ?,`diagnosis_state` = ? WHERE `image_id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: DiagnosisImageStateUpdate) {
        statement.bindString(1, entity.imageId)
        statement.bindLong(2, entity.diagnosisState.toLong())
        statement.bindString(3, entity.imageId)
    }
}
