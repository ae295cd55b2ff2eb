package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One fertilizer mix: the amounts over the season and the weeks they are applied in.
 */
@JsonClass(generateAdapter = true)
data class FertilizerCalculationResponse(
    @Json(name = Ape.Calculator.APPLICATIONS) val applications: List<IngredientApplication>,
    @Json(name = Ape.Calculator.INGREDIENTS_UNIT) val ingredientsUnit: String,
    @Json(name = Ape.Calculator.TOTAL_INGREDIENTS) val totalIngredients: List<Ingredient>,
)
