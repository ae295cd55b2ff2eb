/*
 * Describes one product in a disease-advice response and maps its snake_case JSON keys to Kotlin
 * properties.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter throws if any key without a default is missing. product_liked_by_me is the
 * only key with a default; it becomes false when absent.
 */
@JsonClass(generateAdapter = true)
data class DiseaseAdviceDukaanProductResponse(
    @Json(name = "product_id") val id: String,
    @Json(name = "product_name") val name: String,
    @Json(name = "product_company_name") val companyName: String,
    @Json(name = "product_category") val categoryKey: String,
    @Json(name = "product_image") val imageUrl: String,
    @Json(name = "compound") val plantProtectionProduct: PlantProtectionProductResponse,
    @Json(name = "product_is_quality_checked_by_plantix") val isQualityChecked: Boolean,
    @Json(name = "product_likes_count") val likesCount: Int,
    @Json(name = "product_liked_by_me") val likedByMe: Boolean = false,
    @Json(name = "product_nearby_retailer_ids") val nearbyRetailerIds: List<Int>,
)
