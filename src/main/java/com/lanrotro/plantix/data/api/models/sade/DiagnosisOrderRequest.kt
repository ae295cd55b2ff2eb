/*
 * Holds the JSON body of a diagnosis order, linking a user, crop, pathogen and picture with both
 * phone numbers, language, location and mode.
 */
package com.lanrotro.plantix.data.api.models.sade

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiagnosisOrderRequest @JvmOverloads constructor(
    @param:Json(name = "plantix_user_id")
    val userId: String,
    @param:Json(name = "crop_id")
    val hostKey: String,
    @param:Json(name = "disease_id")
    val pathogenId: Int,
    @param:Json(name = "picture_id")
    val picId: String,
    @param:Json(name = "farmer_phone_number")
    val userPhoneNumber: String,
    @param:Json(name = "retailer_phone_number")
    val shopPhoneNumber: String,
    @param:Json(name = "language_alpha_2")
    val langIso: String,
    @param:Json(name = "latitude")
    val latitude: Double,
    @param:Json(name = "longitude")
    val longitude: Double,
    @param:Json(name = "mode")
    val mode: String,
    @param:Json(name = "whatsapp_opt_in")
    val contactViaWhatsApp: Boolean = false,
    @param:Json(name = "feature")
    val feature: String = "diagnosis",
    @param:Json(name = "origin")
    val origin: String = "FARMER_APP"
)
