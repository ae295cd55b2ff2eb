package com.lanrotro.plantix.data.database.room.entities

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.crop.Crop

/**
 * A photo taken for a health check, where and by whom it was taken, and the state and result of
 * its diagnosis (detected crop, crop group or pathogen).
 */
@Entity(tableName = "diagnosis_image")
data class DiagnosisImageEntity(
    @PrimaryKey
    @ColumnInfo("image_id")
    val imageId: String,
    @ColumnInfo("image_file_path")
    val imageFilePath: Uri,
    @ColumnInfo("diagnosis_state")
    val diagnosisState: Int,
    @ColumnInfo("selected_by_user")
    val selectedByUser: Boolean,
    @ColumnInfo("detected_pathogen_id")
    val detectedPathogenId: Int?,
    @ColumnInfo("detected_crop")
    val detectedCrop: Crop?,
    @ColumnInfo("crop_group_crops")
    val cropGroupCrops: List<Crop>?,
    @ColumnInfo("show_booking_reminder")
    val showBookingReminder: Boolean,
    @ColumnInfo("booking_reminder_retailer_id")
    val bookingReminderRetailerId: Int?,
    @ColumnInfo("user_id")
    val userId: String,
    @ColumnInfo("user_country")
    val userCountry: String,
    @ColumnInfo("user_language")
    val userLanguage: String,
    @ColumnInfo("device_country")
    val deviceCountry: String,
    @ColumnInfo("session_uid")
    val sessionId: String,
    @ColumnInfo("image_file_name")
    val imageFileName: String,
    @ColumnInfo("is_from_gallery")
    val isFromGallery: Boolean,
    @ColumnInfo("app_version_name")
    val appVersionName: String,
    @ColumnInfo("app_version")
    val appVersionCode: Int,
    @ColumnInfo("latitude")
    val latitude: Double,
    @ColumnInfo("longitude")
    val longitude: Double,
    @ColumnInfo("altitude")
    val altitude: Double,
    @ColumnInfo("accuracy")
    val accuracy: Float,
    @ColumnInfo("provider")
    val provider: String,
    @ColumnInfo("created_at")
    val utcTime: Long,
    @ColumnInfo("server_id")
    val serverId: String?,
    @ColumnInfo("location_time")
    val realTime: Long?,
    @ColumnInfo("location_admin_1")
    val locationAdmin1: String?,
    @ColumnInfo("location_admin_2")
    val locationAdmin2: String?,
)
