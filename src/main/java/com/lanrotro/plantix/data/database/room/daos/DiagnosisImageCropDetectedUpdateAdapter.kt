/*
 * Writes a detected crop and a new diagnosis state onto the diagnosis_image row keyed by the
 * entity's imageId. Room calls bind for each entity before it executes the update. An update that
 * breaks a constraint aborts that statement.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.lanrotro.plantix.data.database.room.converter.CropConverter
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageCropDetectedUpdate

class DiagnosisImageCropDetectedUpdateAdapter(
    database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<DiagnosisImageCropDetectedUpdate>(database) {
    override fun createQuery(): String = "UPDATE OR ABORT `diagnosis_image` SET `image_id` = ?,`detected_crop` = ?,`diagnosis_state` = ? WHERE `image_id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: DiagnosisImageCropDetectedUpdate) {
        statement.bindString(1, entity.imageId)
        // The converter may yield null for a crop, and that is stored as SQL NULL instead of a
        // string.
        val _tmpCrop: String? = CropConverter.fromCropToString(entity.crop)
        if (_tmpCrop == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, _tmpCrop)
        }
        statement.bindLong(3, entity.diagnosisState.toLong())
        statement.bindString(4, entity.imageId)
    }
}
