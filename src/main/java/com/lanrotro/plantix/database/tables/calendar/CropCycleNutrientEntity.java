/*
 * Holds one nutrient amount for a crop cycle, tied to it by the cycle's string id. The constructor
 * leaves id at 0. The CropCycleNutrient getters expose only the name and amountOpt, not the unit.
 */
package com.lanrotro.plantix.database.tables.calendar;

import com.lanrotro.plantix.database.repositories.calendar.CropCycleNutrient;

public class CropCycleNutrientEntity implements CropCycleNutrient {
    public int id;
    public String cropCycleId;
    public String nutrientName;
    public String unit;
    public int amountOpt;

    public CropCycleNutrientEntity(String cropCycleId, String nutrientName, String unit, int amountOpt) {
        this.cropCycleId = cropCycleId;
        this.nutrientName = nutrientName;
        this.unit = unit;
        this.amountOpt = amountOpt;
    }

    @Override
    public String getNutrientName() {
        return nutrientName;
    }

    @Override
    public int getAmountOpt() {
        return amountOpt;
    }
}
