/*
 * Request body carrying a list of strings sent under the JSON key "numbers".
 */
package com.lanrotro.plantix.data.api.models.sade

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MatchRetailerRequest(
  @Json(name = "numbers") val hashedPhoneNumbers: List<String>
)
