/*
 * Inserts one full diagnosis_image row per entity by turning the Kotlin fields into the 28
 * positional SQL parameters of the insert query. Room's insertion adapter prepares the query once
 * and calls bind for each entity before executing it. Converters turn the image URI, the detected
 * crop and the crop list into strings, and nullable fields become SQL NULL.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.lanrotro.plantix.data.database.room.converter.CropConverter
import com.lanrotro.plantix.data.database.room.converter.CropListConverter
import com.lanrotro.plantix.data.database.room.converter.UriConverter
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageEntity

class DiagnosisImageInsertAdapter(
    database: RoomDatabase,
) : EntityInsertionAdapter<DiagnosisImageEntity>(database) {
    /**
     * Bind indices start at 1 and follow this column list, so adding, removing or reordering a
     * column means renumbering every bind call below. Because of OR ABORT, a constraint failure
     * cancels this insert and raises an error.
     */
    override fun createQuery(): String = "INSERT OR ABORT INTO `diagnosis_image` (`image_id`,`image_file_path`,`diagnosis_state`,`selected_by_user`,`detected_pathogen_id`,`detected_crop`,`crop_group_crops`,`show_booking_reminder`,`booking_reminder_retailer_id`,`user_id`,`user_country`,`user_language`,`device_country`,`session_uid`,`image_file_name`,`is_from_gallery`,`app_version_name`,`app_version`,`latitude`,`longitude`,`altitude`,`accuracy`,`provider`,`created_at`,`server_id`,`location_time`,`location_admin_1`,`location_admin_2`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: DiagnosisImageEntity) {
        statement.bindString(1, entity.imageId)
        // This is bound with bindString and no null check, so the URI converter's result is used
        // as a non-null string.
        statement.bindString(2, UriConverter.fromUriToString(entity.imageUri))
        statement.bindLong(3, entity.diagnosisState.toLong())
        // Booleans are stored as integers, with true as 1 and false as 0. Parameters 8 and 16
        // follow the same rule.
        statement.bindLong(4, if (entity.isSelectedByUser) 1L else 0L)
        // A nullable Int column gets NULL when the value is absent and is otherwise widened to
        // Long, so a pathogen id of 12 is bound as 12L.
        val _tmpDetectedPathogenId: Int? = entity.detectedPathogenId
        if (_tmpDetectedPathogenId == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, _tmpDetectedPathogenId.toLong())
        }
        val _tmpDetectedCrop: String? = CropConverter.fromCropToString(entity.detectedCrop)
        if (_tmpDetectedCrop == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, _tmpDetectedCrop)
        }
        // A null result from the list converter stores NULL in crop_group_crops rather than an
        // empty string.
        val _tmpCropGroupCrops: String? = CropListConverter.fromListToString(entity.cropGroupCrops)
        if (_tmpCropGroupCrops == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, _tmpCropGroupCrops)
        }
        statement.bindLong(8, if (entity.showBookingReminder) 1L else 0L)
        val _tmpBookingReminderRetailerId: Int? = entity.bookingReminderRetailerId
        if (_tmpBookingReminderRetailerId == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, _tmpBookingReminderRetailerId.toLong())
        }
        statement.bindString(10, entity.userId)
        statement.bindString(11, entity.userCountry)
        statement.bindString(12, entity.userLanguage)
        statement.bindString(13, entity.deviceCountry)
        statement.bindString(14, entity.imageSessionId)
        statement.bindString(15, entity.fileName)
        statement.bindLong(16, if (entity.isFromGallery) 1L else 0L)
        statement.bindString(17, entity.appVersionName)
        statement.bindLong(18, entity.appVersion.toLong())
        statement.bindDouble(19, entity.latitude.toDouble())
        statement.bindDouble(20, entity.longitude.toDouble())
        statement.bindDouble(21, entity.altitude.toDouble())
        statement.bindDouble(22, entity.accuracy.toDouble())
        statement.bindString(23, entity.provider)
        statement.bindLong(24, entity.createdAt)
        val _tmpServerId: String? = entity.serverId
        if (_tmpServerId == null) {
            statement.bindNull(25)
        } else {
            statement.bindString(25, _tmpServerId)
        }
        // The last four columns are optional and follow the same null-or-value pattern as the
        // earlier nullable fields.
        val _tmpLocationTime: Long? = entity.locationTime
        if (_tmpLocationTime == null) {
            statement.bindNull(26)
        } else {
            statement.bindLong(26, _tmpLocationTime)
        }
        val _tmpAdminArea: String? = entity.adminArea
        if (_tmpAdminArea == null) {
            statement.bindNull(27)
        } else {
            statement.bindString(27, _tmpAdminArea)
        }
        val _tmpSubAdminArea: String? = entity.subAdminArea
        if (_tmpSubAdminArea == null) {
            statement.bindNull(28)
        } else {
            statement.bindString(28, _tmpSubAdminArea)
        }
    }
}
