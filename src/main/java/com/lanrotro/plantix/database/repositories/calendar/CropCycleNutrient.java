/*
 * Read-only nutrient entry: a name and an integer amount.
 */
package com.lanrotro.plantix.database.repositories.calendar;

public interface CropCycleNutrient {

    String getNutrientName();

    int getAmountOpt();
}
