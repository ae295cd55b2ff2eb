/*
 * Defines the shape of one herbicide record read by Moshi from a JSON asset. Crop, stage and weed
 * type stay raw key strings, and they are converted to domain values elsewhere.
 */
package com.lanrotro.plantix.data.database.room

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class HerbicidePrePopulation {

    /**
     * The property names keep the JSON's snake_case spelling. generateAdapter makes Moshi use a
     * generated adapter class instead of reflection.
     */
    @JsonClass(generateAdapter = true)
    data class HerbicideJsonEntry(
        @Json(name = "crop") val crop: String,
        @Json(name = "emergence_stage") val emergence_stage: String,
        @Json(name = "weed_type") val weed_type: String,
        @Json(name = "toxicity") val toxicity: Int,
        @Json(name = "rank") val rank: Int,
        @Json(name = "ingredients") val ingredients: String
    )
}
