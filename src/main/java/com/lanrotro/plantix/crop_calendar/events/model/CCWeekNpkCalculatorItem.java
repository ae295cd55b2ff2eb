/*
 * Row for the NPK fertilizer calculator. It holds an optional FertilizerRecipe and a plot size in
 * hectares, and both can be changed through setters.
 */
package com.lanrotro.plantix.crop_calendar.events.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.base.repos.FertilizerRecipe;
import com.lanrotro.plantix.crop_calendar.events.delegate.EventItemType;

public class CCWeekNpkCalculatorItem implements CCEventItemModel {
    private FertilizerRecipe recipe;
    /**
     * Area in hectares, as set by the constructor argument and setPlotSize.
     */
    private double plotSize;

    public CCWeekNpkCalculatorItem(@Nullable FertilizerRecipe recipe, double plotSizeInHectare) {
        this.recipe = recipe;
        this.plotSize = plotSizeInHectare;
    }

    @Nullable
    public FertilizerRecipe getRecipe() {
        return recipe;
    }

    public double getPlotSizeInHectare() {
        return plotSize;
    }

    public void setRecipe(@Nullable FertilizerRecipe recipe) {
        this.recipe = recipe;
    }

    public void setPlotSize(double plotSize) {
        this.plotSize = plotSize;
    }

    @Override
    public EventItemType getType() {
        return EventItemType.NPK_CALC;
    }

    @Override
    public boolean isSameContent(@NonNull CCEventItemModel other) {
        if (other instanceof CCWeekNpkCalculatorItem && getType() == other.getType()) {
            // There are three cases. If both recipes are null, the content is the same whatever
            // the plot sizes. If exactly one is null, the row has changed. If both are set, the
            // recipes must be equal and the plot sizes exactly equal. Example: null recipes with
            // sizes 1.5 and 2.0 count as the same, while equal recipes with those sizes do not.
            if (recipe != null || ((CCWeekNpkCalculatorItem) other).recipe != null) {
                return recipe != null
                        && recipe.equals(((CCWeekNpkCalculatorItem) other).recipe)
                        && ((CCWeekNpkCalculatorItem) other).plotSize == this.plotSize;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSameItem(@NonNull CCEventItemModel other) {
        // Identity equals content, so any change of recipe or size makes the diff see a different
        // item rather than an updated one.
        return isSameContent(other);
    }
}
