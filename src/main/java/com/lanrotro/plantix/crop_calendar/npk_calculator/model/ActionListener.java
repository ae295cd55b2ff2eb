/*
 * Callbacks that NPK calculator row delegates use to request a calculation, toggle a recipe's
 * selection or reset the NPK values.
 */
package com.lanrotro.plantix.crop_calendar.npk_calculator.model;

import com.lanrotro.plantix.database.tables.calendar.NpkCombination;

public interface ActionListener {
    void onCalculate(NpkCombination npkCombination, double plotSizeInHectare);

    void onSelectedRecipeChanged(NpkFertilizerRecipeModel npkFertilizerRecipe, boolean selected);

    void resetNpkValues();
}
