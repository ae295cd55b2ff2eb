/*
 * Describes one retailer as a Moshi-readable JSON object, with each property bound to a key
 * constant from Sade. Only id, name, address, phone number, latitude and longitude are required.
 */
package com.lanrotro.plantix.data.api.models.sade

import com.lanrotro.plantix.data.api.models.sade.Sade.RETAILER_ADDRESS
import com.lanrotro.plantix.data.api.models.sade.Sade.RETAILER_DISTANCE
import com.lanrotro.plantix.data.api.models.sade.Sade.RETAILER_ID
import com.lanrotro.plantix.data.api.models.sade.Sade.RETAILER_LATITUDE
import com.lanrotro.plantix.data.api.models.sade.Sade.RETAILER_LONGITUDE
import com.lanrotro.plantix.data.api.models.sade.Sade.RETAILER_NAME
import com.lanrotro.plantix.data.api.models.sade.Sade.RETAILER_NUMBER
import com.lanrotro.plantix.data.api.models.sade.Sade.RETAILER_SHOP_IMAGE
import com.lanrotro.plantix.data.api.models.sade.Sade.RETAILER_VILLAGE
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A payload without town or shop_front leaves an empty string, and one without distance_user
 * leaves distance at -1.
 */
@JsonClass(generateAdapter = true)
data class RetailerResponse(
    @Json(name = RETAILER_ID)
    val id: String,
    @Json(name = RETAILER_NAME)
    val name: String,
    @Json(name = RETAILER_ADDRESS)
    val address: String,
    @Json(name = RETAILER_NUMBER)
    val phoneNumber: String,
    @Json(name = RETAILER_VILLAGE)
    val village: String = "",
    @Json(name = RETAILER_SHOP_IMAGE)
    val shopImageUrl: String = "",
    @Json(name = RETAILER_LATITUDE)
    val latitude: Double,
    @Json(name = RETAILER_LONGITUDE)
    val longitude: Double,
    @Json(name = RETAILER_DISTANCE)
    val distance: Int = -1
)
