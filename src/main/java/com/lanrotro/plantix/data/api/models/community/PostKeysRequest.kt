package com.lanrotro.plantix.data.api.models.community

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of the feed post keys request: who asks, where, in which languages, and the filter, sort
 * and paging window of the feed.
 */
@JsonClass(generateAdapter = true)
data class PostKeysRequest(
    @Json(name = "languages") var languages: List<String> = emptyList(),
    @Json(name = "build_type") var buildType: String = "",
    @Json(name = "flavor") var flavor: String = "",
    @Json(name = "user_id") var userId: String = "",
    @Json(name = "country_iso") var userCountryIso: String = "",
    @Json(name = "parent_feed") var parentFeed: String = "",
    @Json(name = "latitude") var latitude: Double = 0.0,
    @Json(name = "longitude") var longitude: Double = 0.0,
    @Json(name = "paging_start") var pagingStart: Int = 0,
    @Json(name = "paging_end") var pagingEnd: Int = 0,
    @Json(name = "main_language") var userLanguageIso: String = "",
    @Json(name = "sort_by") var sortBy: String = "",
    @Json(name = "crops") var crops: List<String> = emptyList(),
    @Json(name = "users_varieties") var usersVarieties: List<String> = emptyList(),
    @Json(name = "peat_ids") var pathogenIds: List<String> = emptyList(),
    @Json(name = "fulltext_search") var searchQuery: String = "",
)
