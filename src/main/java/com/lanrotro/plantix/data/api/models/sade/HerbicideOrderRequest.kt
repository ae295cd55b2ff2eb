/*
 * Models the JSON body of a herbicide order for Moshi, renaming each property to its snake_case
 * key; callers supply user, crop, disease, both phone numbers, language and coordinates, while the
 * last five fields have defaults.
 */
package com.lanrotro.plantix.data.api.models.sade

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HerbicideOrderRequest @JvmOverloads constructor(
  @Json(name = "plantix_user_id") val userId: String,
  @Json(name = "crop_id") val hostKey: String,
  @Json(name = "disease_id") val pathogenId: String,
  @Json(name = "farmer_phone_number") val userPhoneNumber: String,
  @Json(name = "retailer_phone_number") val shopPhoneNumber: String,
  @Json(name = "language_alpha_2") val langIso: String,
  @Json(name = "latitude") val latitude: Double,
  @Json(name = "longitude") val longitude: Double,
  @Json(name = "whatsapp_opt_in") val contactViaWhatsApp: Boolean = false,
  @Json(name = "mode") val mode: String = "MANUAL",
  @Json(name = "picture_id") val picId: String = "",
  @Json(name = "feature") val feature: String = "weed_control",
  @Json(name = "origin") val origin: String = "FARMER_APP"
)
