/*
 * Links a crop cycle, by its string id, to an npkRecipeId and an npkId. It holds only these three
 * values, set in the constructor.
 */
package com.lanrotro.plantix.database.tables.calendar;

public class CropCycleFertilizerRecipeEntity {
    public String cropCycleId;
    public int npkRecipeId;
    public int npkId;

    public CropCycleFertilizerRecipeEntity(String cropCycleId, int npkRecipeId, int npkId) {
        this.cropCycleId = cropCycleId;
        this.npkRecipeId = npkRecipeId;
        this.npkId = npkId;
    }
}
