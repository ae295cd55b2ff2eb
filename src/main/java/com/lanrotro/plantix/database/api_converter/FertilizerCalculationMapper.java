/*
 * Splits one fertilizer calculation response into the rows of a fertilizer scheme: the scheme
 * itself, the fertilizer list, the season totals, one scheduled input per week, and the
 * fertilizers applied in that week. The constructor groups every application's ingredients by week
 * into a SparseArray, which mapScheduledFertilizers later reads. The methods take database ids as
 * arguments, so the scheme row is stored before its inputs and seasonal rows, and each input is
 * stored before its fertilizers, whose input id and week are passed in together.
 */
package com.lanrotro.plantix.database.api_converter;

import android.util.SparseArray;

import com.lanrotro.plantix.api.models.ape.FertilizerCalculationResponse;
import com.lanrotro.plantix.database.tables.calculator.FertilizerEntity;
import com.lanrotro.plantix.database.tables.calculator.FertilizerSchemeEntity;
import com.lanrotro.plantix.database.tables.calculator.ScheduledFertilizerEntity;
import com.lanrotro.plantix.database.tables.calculator.ScheduledInputEntity;
import com.lanrotro.plantix.database.tables.calculator.SeasonalFertilizerEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FertilizerCalculationMapper {
    private final FertilizerCalculationResponse response;
    /**
     * Maps a week number to all ingredients applied that week, merged across every application
     * that names the same week.
     */
    private final SparseArray<List<FertilizerCalculationResponse.Ingredient>> scheduledInputMapping;
    private final String cropKey;

    public FertilizerCalculationMapper(String cropKey, FertilizerCalculationResponse response) {
        this.scheduledInputMapping = new SparseArray<>();
        this.response = response;
        this.cropKey = cropKey;
        // Built eagerly in the constructor, so week lookups are ready before any mapping call.
        buildMap(response);
    }

    private void buildMap(FertilizerCalculationResponse response) {
        for (FertilizerCalculationResponse.IngredientApplication ingredientApplication
                : response.applications) {

            // For example, two applications for week 3 with ingredients [A] and [B] leave entry 3
            // as [A, B]. Repeated ingredients are kept, not merged.
            List<FertilizerCalculationResponse.Ingredient> fertilizers = scheduledInputMapping
                    .get(ingredientApplication.week
            );
            if (fertilizers == null) {
                fertilizers = new ArrayList<>();
                scheduledInputMapping.put(ingredientApplication.week, fertilizers);
            }

            fertilizers.addAll(ingredientApplication.ingredients);
        }
    }

    public FertilizerSchemeEntity createNewScheme() {
        FertilizerSchemeEntity scheme = new FertilizerSchemeEntity();
        // New schemes always start unselected.
        scheme.selected = false;
        scheme.unit = response.ingredientsUnit;
        scheme.cropKey = cropKey;
        return scheme;
    }

    public List<FertilizerEntity> mapFertilizers() {
        List<FertilizerEntity> fertilizers = new ArrayList<>();
        FertilizerEntity fertilizer;
        // Fertilizer rows come only from totalIngredients, so an ingredient that appears only in
        // weekly applications gets no row here.
        for (FertilizerCalculationResponse.Ingredient ingredient : response.totalIngredients) {
            fertilizer = new FertilizerEntity();
            fertilizer.fertilizerId = ingredient.id;
            fertilizer.name = ingredient.name;
            fertilizers.add(fertilizer);
        }
        return fertilizers;
    }

    /**
     * One input row per week, so a week listed twice yields one row, which resolves to the merged
     * ingredient list.
     */
    public List<ScheduledInputEntity> mapScheduledInput(int schemeId) {
        List<ScheduledInputEntity> scheduledInputs = new ArrayList<>();
        Set<Integer> seenWeeks = new HashSet<>();
        ScheduledInputEntity scheduledInput;
        for (FertilizerCalculationResponse.IngredientApplication calculationIngredient 
                : response.applications) {
            // Set.add returns false for a week already seen, so repeats are skipped and rows keep
            // the order in which weeks first appear. For example, weeks 1, 3, 1 give rows for 1
            // and 3.
            if (!seenWeeks.add(calculationIngredient.week)) {
                continue;
            }
            scheduledInput = new ScheduledInputEntity();
            scheduledInput.schemeId = schemeId;
            scheduledInput.week = calculationIngredient.week;
            scheduledInputs.add(scheduledInput);
        }
        return scheduledInputs;
    }


    public List<ScheduledFertilizerEntity> mapScheduledFertilizers(int inputId, int week) {
        // SparseArray.get returns null for a week that no application named.
        List<FertilizerCalculationResponse.Ingredient> fertilizers = scheduledInputMapping.get(week);
        if (fertilizers == null) {
            // An unknown week is rejected instead of yielding an empty list, so the week passed in
            // must be one that mapScheduledInput produced.
            throw new IllegalArgumentException("Can't find fertilizers for week: " + week);
        }
        ScheduledFertilizerEntity scheduledFertilizer;
        List<ScheduledFertilizerEntity> scheduledFertilizers = new ArrayList<>();

        for (FertilizerCalculationResponse.Ingredient ingredient : fertilizers) {
            scheduledFertilizer = new ScheduledFertilizerEntity();
            scheduledFertilizer.inputId = inputId;
            // The amount is per application, so an ingredient listed twice in the same week gives
            // two rows.
            scheduledFertilizer.amount = ingredient.amount;
            scheduledFertilizer.fertilizerId = ingredient.id;
            scheduledFertilizers.add(scheduledFertilizer);
        }
        return scheduledFertilizers;
    }

    public List<SeasonalFertilizerEntity> mapSeasonalFertilizers(int schemeId) {
        List<SeasonalFertilizerEntity> seasonalFertilizers = new ArrayList<>();
        SeasonalFertilizerEntity seasonalFertilizer;
        // Season totals are read from totalIngredients, not summed from the weekly applications.
        for (FertilizerCalculationResponse.Ingredient ingredient : response.totalIngredients) {
            seasonalFertilizer = new SeasonalFertilizerEntity();
            seasonalFertilizer.fertilizerId = ingredient.id;
            seasonalFertilizer.amount = ingredient.amount;
            seasonalFertilizer.schemeId = schemeId;
            seasonalFertilizers.add(seasonalFertilizer);
        }
        return seasonalFertilizers;
    }

}
