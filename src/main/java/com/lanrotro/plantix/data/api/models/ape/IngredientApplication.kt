package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The fertilizers applied in one week; ingredients come first for destructuring.
 */
@JsonClass(generateAdapter = true)
data class IngredientApplication(
    @Json(name = Ape.Calculator.INGREDIENTS) val ingredients: List<Ingredient>,
    @Json(name = Ape.Calculator.WEEK) val week: Int,
)
