/*
 * Holds one fertilizer recipe row for the NPK calculator list. It pairs a fixed id, number and
 * recipe with a mutable plot size, weight unit and selection state. The mutable fields start at
 * 0.0, null and false until their setters run. Equality and hashing cover all six fields, so
 * calling any setter can change how the model compares.
 */
package com.lanrotro.plantix.crop_calendar.npk_calculator.model;

import com.lanrotro.plantix.base.repos.FertilizerRecipe;
import com.lanrotro.plantix.crop_calendar.npk_calculator.data.WeightUnit;

import java.util.Objects;

public class NpkFertilizerRecipeModel
        implements NpkCalculatorModel {
    /**
     * Identity that the list diff uses to match this row across updates.
     */
    public final int id;
    public final int number;
    public final FertilizerRecipe fertilizerRecipe;
    private double plotSizeInHectare;
    /**
     * Null until setWeightUnit runs; the list diff calls equals on this value, so it must be set
     * before the model is diffed.
     */
    private WeightUnit weightUnit;
    private boolean isSelected;

    public NpkFertilizerRecipeModel(int id, int number, FertilizerRecipe fertilizerRecipe) {
        this.id = id;
        this.number = number;
        this.fertilizerRecipe = fertilizerRecipe;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public WeightUnit getWeightUnit() {
        return weightUnit;
    }

    @Override
    public NpkItemType getType() {
        return NpkItemType.Recipe;
    }

    public void setWeightUnit(WeightUnit weightUnit) {
        this.weightUnit = weightUnit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NpkFertilizerRecipeModel that = (NpkFertilizerRecipeModel) o;
        return id == that.id &&
                number == that.number &&
                Double.compare(that.plotSizeInHectare, plotSizeInHectare) == 0 &&
                isSelected == that.isSelected &&
                Objects.equals(fertilizerRecipe, that.fertilizerRecipe) &&
                weightUnit == that.weightUnit;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, number, fertilizerRecipe, plotSizeInHectare, weightUnit, isSelected);
    }

    public double getPlotSizeInHectare() {
        return plotSizeInHectare;
    }

    public void setPlotSizeInHectare(double plotSizeInHectare) {
        this.plotSizeInHectare = plotSizeInHectare;
    }
}
