/*
 * Describes the JSON body for a diagnosis image upload, bundling identifiers, location fix, app
 * version, locale, network and package details. Each property is written under the snake_case key
 * given in its @Json annotation. The guide and build fields are mutable and lie outside the
 * constructor, so callers set them after creating the object.
 */
package com.lanrotro.plantix.data.api.models.diagnosis

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's code generation builds this class's adapter at compile time instead of relying on
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class DiagnosisImageUploadRequest(
    @Json(name = "user_id")
    val userId : String,
    @Json(name = "pic_id")
    val imageId: String,
    @Json(name = "pla_id")
    val imageSessionId: String,
    @Json(name = "latitude")
    val latitude: Double,
    @Json(name = "longitude")
    val longitude: Double,
    @Json(name = "altitude")
    val altitude: Double,
    @Json(name = "accuracy")
    val positionAccuracy: Float,
    @Json(name = "provider")
    val positionProvider: String,
    @Json(name = "version_name")
    val appVersionName: String,
    @Json(name = "version_code")
    val appVersion: Int,
    @Json(name = "date")
    val formattedDate: String,
    @Json(name = "device_locale")
    val deviceLocale: String,
    @Json(name = "user_country")
    val userCountry: String,
    @Json(name = "user_language")
    val userLanguage: String,
    @Json(name = "file_name")
    val serverFileName: String,
    @Json(name = "network_type")
    val networkType: String,
    @Json(name = "image_from_gallery")
    val imageFromGallery: Boolean,
    @Json(name = "app_name")
    val packageName: String,
) {
    /**
     * Stays false unless assigned after construction.
     */
    @Json(name = "image_from_guide")
    var imageFromGuide: Boolean = false

    /**
     * Stays -1 unless assigned after construction.
     */
    @Json(name = "current_day_guide")
    var currentDayGuide: Int = -1

    /**
     * Sent as "production" unless reassigned.
     */
    @Json(name = "build_config")
    var buildFlavor: String = "production"
}
