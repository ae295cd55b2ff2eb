/*
 * An ingredient's id, name and amount, used in each weekly application and in a calculation's
 * season totals.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ingredient(
    @Json(name = Ape.Calculator.ID) val id: String,
    @Json(name = Ape.Calculator.NAME) val name: String,
    @Json(name = Ape.Calculator.AMOUNT) val amount: Double,
)
