/*
 * Stores the outcome of a diagnosis on the diagnosis_image row with the entity's imageId: the
 * state, the crop group list, the detected crop, the pathogen id and the server id. Room binds
 * each entity and runs the update. The key fills parameters 1 and 7, so the row is matched and
 * keeps the same key.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.lanrotro.plantix.data.database.room.converter.CropConverter
import com.lanrotro.plantix.data.database.room.converter.CropListConverter
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageResultUpdate

class DiagnosisImageResultUpdateAdapter(
    database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<DiagnosisImageResultUpdate>(database) {
    override fun createQuery(): String = "UPDATE OR ABORT `diagnosis_image` SET `image_id` = ?,`diagnosis_state` = ?,`crop_group_crops` = ?,`detected_crop` = ?,`detected_pathogen_id` = ?,`server_id` = ? WHERE `image_id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: DiagnosisImageResultUpdate) {
        statement.bindString(1, entity.imageId)
        statement.bindLong(2, entity.diagnosisState.toLong())
        // Every nullable value is written even when it is absent. A null crop list, crop, pathogen
        // id or server id therefore clears the stored column to NULL instead of keeping its old
        // value.
        val _tmpCropGroupCrops: String? = CropListConverter.fromListToString(entity.cropGroupCrops)
        if (_tmpCropGroupCrops == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, _tmpCropGroupCrops)
        }
        val _tmpDetectedCrop: String? = CropConverter.fromCropToString(entity.detectedCrop)
        if (_tmpDetectedCrop == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, _tmpDetectedCrop)
        }
        val _tmpDetectedPathogenId: Int? = entity.detectedPathogenId
        if (_tmpDetectedPathogenId == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, _tmpDetectedPathogenId.toLong())
        }
        val _tmpServerId: String? = entity.serverId
        if (_tmpServerId == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, _tmpServerId)
        }
        // This must equal the value of parameter 1 for the WHERE clause to find the row.
        statement.bindString(7, entity.imageId)
    }
}
