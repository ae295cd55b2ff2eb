package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A product of the shop API. The nullable keys may be absent.
 */
@JsonClass(generateAdapter = true)
data class DukaanProductResponse(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "localized_name") val localizedName: String?,
    @Json(name = "properties") val propertyMap: Map<String, String?>?,
    @Json(name = "category") val category: String?,
    @Json(name = "image_url_full") val imageUrlFull: String?,
    @Json(name = "image_url_thumbnail") val imageUrlThumbnail: String?,
    @Json(name = "company") val company: DukaanProductCompany,
    @Json(name = "is_quality_checked") val isQualityChecked: Boolean,
    @Json(name = "likes_count") val likesCount: Int,
    @Json(name = "liked_by_me") val likedByMe: Boolean,
    @Json(name = "compound") val compound: DukaanProductCompound?,
    @Json(name = "category_extension") val categoryExtension: DukaanProductCategoryExtension?,
    @Json(name = "videos") val videos: List<DukaanProductVideo>?,
    @Json(name = "peat_crop_ids") val cropIds: List<String>,
)
