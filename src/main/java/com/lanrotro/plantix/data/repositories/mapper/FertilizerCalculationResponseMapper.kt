/*
 * Converts a fertilizer calculation API response into FertilizerSchemeInsertData ready for the
 * database. Top-level extensions each build one part: a scheme entity tagged with the crop key, a
 * FertilizerEntity and a SeasonalFertilizerEntity for each total ingredient, a
 * ScheduledInputEntity for each application, and a list of ScheduledFertilizerEntity for each
 * week. Those weekly lists come from a map built by groupWeeklyApplications, which merges the
 * ingredients of applications that share a week.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.ape.FertilizerCalculationResponse
import com.lanrotro.plantix.data.api.models.ape.Ingredient
import com.lanrotro.plantix.data.api.models.ape.IngredientApplication
import com.lanrotro.plantix.data.database.room.entities.FertilizerEntity
import com.lanrotro.plantix.data.database.room.entities.FertilizerSchemeEntity
import com.lanrotro.plantix.data.database.room.entities.FertilizerSchemeInsertData
import com.lanrotro.plantix.data.database.room.entities.ScheduledFertilizerEntity
import com.lanrotro.plantix.data.database.room.entities.ScheduledInputEntity
import com.lanrotro.plantix.data.database.room.entities.SeasonalFertilizerEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FertilizerCalculationResponseMapper {
    suspend fun map(response: FertilizerCalculationResponse, cropKey: String): FertilizerSchemeInsertData =
        withContext(Dispatchers.Default) {
            response.fertilizerSchemeInsertData(cropKey)
        }
}

private fun FertilizerCalculationResponse.fertilizerSchemeInsertData(
    cropKey: String,
): FertilizerSchemeInsertData {
    // The grouping is built first because toScheduledFertilizer looks up every application week in
    // it.
    val fertilizersInWeeks = this.applications.groupWeeklyApplications()

    val fertilizer: FertilizerSchemeEntity = toFertilizerSchemeEntity(cropKey)
    val totalFertilizers = toTotalFertilizers()
    val seasonalFertilizers = toSeasonalFertilizer()
    val scheduledFertilizerWeeks = toScheduledFertilizerWeekEntities()
    val scheduledFertilizer = toScheduledFertilizer(scheduledFertilizerWeeks, fertilizersInWeeks)

    return FertilizerSchemeInsertData(
        fertilizer = fertilizer,
        totalFertilizers = totalFertilizers,
        seasonalFertilizers = seasonalFertilizers,
        scheduledFertilizerWeeks = scheduledFertilizerWeeks,
        scheduledFertilizer = scheduledFertilizer
    )
}

/**
 * A freshly mapped scheme always starts with pendingOrder set to false.
 */
private fun FertilizerCalculationResponse.toFertilizerSchemeEntity(cropKey: String) =
    FertilizerSchemeEntity(
        pendingOrder = false,
        unit = ingredientsUnit,
        cropKey = cropKey
    )

private fun FertilizerCalculationResponse.toTotalFertilizers() =
    totalIngredients.map { ingredient ->
        FertilizerEntity(ingredient.id, ingredient.name)
    }

private fun FertilizerCalculationResponse.toSeasonalFertilizer() =
    totalIngredients.map { ingredient ->
        SeasonalFertilizerEntity(0, ingredient.id, ingredient.amount)
    }

/**
 * One entity is made per application, so two applications in week 3 give two entities that both
 * have week 3.
 */
private fun FertilizerCalculationResponse.toScheduledFertilizerWeekEntities() =
    applications.map { application ->
        ScheduledInputEntity().apply { week = application.week }
    }

/**
 * associate keeps the last pair for a key, so repeated weeks collapse into one entry holding the
 * merged list. For example, week 3 with [A] and week 3 with [B] become 3 -> [A, B].
 */
private fun toScheduledFertilizer(
    weeks: List<ScheduledInputEntity>,
    fertilizersInWeeks: Map<Int, List<Ingredient>>
) = weeks
    .associate { week ->
        val ingredients = fertilizersInWeeks[week.week]
        // Every week here comes from the same applications that were grouped, so the lookup finds
        // a list; a miss would throw IllegalArgumentException.
        requireNotNull(ingredients) {
            "Can't find fertilizers for week: ${week.week}"
        }
        week.week to ingredients.map {
            ScheduledFertilizerEntity(0, it.id, it.amount)
        }
    }

// Collects all ingredients of the applications per week.
private fun List<IngredientApplication>.groupWeeklyApplications() =
    buildMap<Int, MutableList<Ingredient>> {
        // Destructuring takes component1 as ingredients and component2 as week, so reordering
        // IngredientApplication's properties would swap them silently or break compilation.
        for ((ingredients, week) in this@groupWeeklyApplications) {
            getOrPut(week, ::ArrayList).addAll(ingredients)
        }
    }
