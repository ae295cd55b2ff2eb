/*
 * Converts a fertilizer calculation response into the entities of a fertilizer scheme. The
 * constructor groups every application's ingredients by week. mapScheduledInput then makes one
 * input per distinct week, and mapScheduledFertilizers expands a week into its merged ingredients.
 * The scheme and input ids are parameters, so the caller has to obtain the scheme id before
 * mapping inputs or seasonal amounts, and an input id before mapping that input's fertilizers.
 */
package com.lanrotro.plantix.repositories.api_converter;

import android.util.SparseArray;

import com.lanrotro.plantix.data.api.models.ape.FertilizerCalculationResponse;
import com.lanrotro.plantix.data.api.models.ape.Ingredient;
import com.lanrotro.plantix.data.api.models.ape.IngredientApplication;
import com.lanrotro.plantix.data.database.room.entities.FertilizerEntity;
import com.lanrotro.plantix.data.database.room.entities.FertilizerSchemeEntity;
import com.lanrotro.plantix.data.database.room.entities.ScheduledFertilizerEntity;
import com.lanrotro.plantix.data.database.room.entities.ScheduledInputEntity;
import com.lanrotro.plantix.data.database.room.entities.SeasonalFertilizerEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FertilizerCalculationMapper {
	// Ingredients grouped by application week.
	public final SparseArray<List<Ingredient>> scheduledInputMapping = new SparseArray<>();
	public final FertilizerCalculationResponse response;
	public final String cropKey;

	public FertilizerCalculationMapper(String cropKey, FertilizerCalculationResponse response) {
		this.response = response;
		this.cropKey = cropKey;
		// Example: applications week 3 [A], week 3 [B] and week 5 [C] produce 3 → [A, B] and 5 →
		// [C], keeping application order within each week.
		for (IngredientApplication application : response.getApplications()) {
			List<Ingredient> ingredients = scheduledInputMapping.get(application.getWeek());
			if (ingredients == null) {
				ingredients = new ArrayList<>();
				scheduledInputMapping.put(application.getWeek(), ingredients);
			}
			ingredients.addAll(application.getIngredients());
		}
	}

	public FertilizerSchemeEntity createNewScheme() {
		FertilizerSchemeEntity newScheme = new FertilizerSchemeEntity();
		// Every new scheme starts unselected, with its unit taken from the response.
		newScheme.selected = false;
		newScheme.unit = response.getIngredientsUnit();
		newScheme.cropKey = cropKey;
		return newScheme;
	}

	/**
	 * Creates one fertilizer per total ingredient, carrying only the id and name.
	 */
	public List<FertilizerEntity> mapFertilizers() {
		List<FertilizerEntity> result = new ArrayList<>();
		for (Ingredient minimalResponse : response.getTotalIngredients()) {
			FertilizerEntity fertilizerEntity = new FertilizerEntity();
			fertilizerEntity.fertilizerId = minimalResponse.getId();
			fertilizerEntity.name = minimalResponse.getName();
			result.add(fertilizerEntity);
		}
		return result;
	}

	public List<ScheduledFertilizerEntity> mapScheduledFertilizers(int scheduledInputId, int week) {
		List<Ingredient> ingredients = scheduledInputMapping.get(week);
		// Only weeks present in the applications are keys, so any other week throws. A week whose
		// applications list no ingredients maps to an empty list and returns no entities.
		if (ingredients == null) {
			throw new IllegalArgumentException("Can't find fertilizers for week: " + week);
		}

		List<ScheduledFertilizerEntity> result = new ArrayList<>();
		for (Ingredient ingredient : ingredients) {
			ScheduledFertilizerEntity scheduledFertilizerEntity = new ScheduledFertilizerEntity();
			scheduledFertilizerEntity.inputId = scheduledInputId;
			scheduledFertilizerEntity.amount = ingredient.getAmount();
			scheduledFertilizerEntity.fertilizerId = ingredient.getId();
			result.add(scheduledFertilizerEntity);
		}
		return result;
	}

	public List<ScheduledInputEntity> mapScheduledInput(int schemeId) {
		List<ScheduledInputEntity> result = new ArrayList<>();
		Set<Integer> seenWeeks = new HashSet<>();
		// One input per week, not per application. Two week-3 applications give one week-3 input,
		// and mapScheduledFertilizers returns the merged list for it.
		for (IngredientApplication ingredientApplication : response.getApplications()) {
			// HashSet.add returns false for a week already seen, so inputs keep the order in which
			// each week first appears.
			if (!seenWeeks.add(ingredientApplication.getWeek())) {
				continue;
			}
			ScheduledInputEntity input = new ScheduledInputEntity();
			input.schemeId = schemeId;
			input.week = ingredientApplication.getWeek();
			result.add(input);
		}
		return result;
	}

	/**
	 * Amounts come from the response's total ingredients, not from adding up the weekly
	 * applications.
	 */
	public List<SeasonalFertilizerEntity> mapSeasonalFertilizers(int schemeId) {
		List<SeasonalFertilizerEntity> result = new ArrayList<>();
		for (Ingredient minimalResponse : response.getTotalIngredients()) {
			SeasonalFertilizerEntity seasonal = new SeasonalFertilizerEntity();
			seasonal.fertilizerId = minimalResponse.getId();
			seasonal.amount = minimalResponse.getAmount();
			seasonal.schemeId = schemeId;
			result.add(seasonal);
		}
		return result;
	}
}
