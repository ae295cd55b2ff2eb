/*
 * Defines the item kinds in the NPK calculator list; each model reports an NpkItemType, and that
 * type picks the delegate that renders it. Header carries only a string resource and Loading
 * carries nothing, while recipe rows are NpkFertilizerRecipeModel instances. Diff supports list
 * updates by deciding identity and content equality. Recipe rows match by id and compare their
 * selection, recipe, weight unit and plot size, while every other item compares only by its type.
 */
package com.lanrotro.plantix.crop_calendar.npk_calculator.model;

import androidx.annotation.StringRes;

import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.List;

public interface NpkCalculatorModel {
    NpkItemType getType();

    class Header implements NpkCalculatorModel {
        public final @StringRes
        int headerText;

        public Header(int headerText) {
            this.headerText = headerText;
        }

        @Override
        public NpkItemType getType() {
            return NpkItemType.Header;
        }
    }

    class Loading implements NpkCalculatorModel {

        @Override
        public NpkItemType getType() {
            return NpkItemType.Loading;
        }
    }

    class Diff extends SimpleDiffCallback<NpkCalculatorModel> {

        public Diff(List<NpkCalculatorModel> oldItems, List<NpkCalculatorModel> newItems) {
            super(oldItems, newItems);
        }

        @Override
        protected boolean areItemsTheSame(NpkCalculatorModel oldItem, NpkCalculatorModel newItem) {
            // Recipe rows match by id alone, so a recipe whose selection or plot size changed
            // still counts as the same item with changed contents.
            if (oldItem instanceof NpkFertilizerRecipeModel && newItem instanceof NpkFertilizerRecipeModel) {
                return ((NpkFertilizerRecipeModel) oldItem).id == ((NpkFertilizerRecipeModel) newItem).id;
            } else {
                // Non-recipe items match whenever their types match, so two Header items with
                // different text count as the same item.
                return oldItem.getType() == newItem.getType();
            }
        }

        @Override
        protected boolean areContentsTheSame(NpkCalculatorModel oldItem, NpkCalculatorModel newItem) {
            if (oldItem instanceof NpkFertilizerRecipeModel && newItem instanceof NpkFertilizerRecipeModel) {
                NpkFertilizerRecipeModel oldRecipe = (NpkFertilizerRecipeModel) oldItem;
                if (oldRecipe.isSelected() != ((NpkFertilizerRecipeModel) newItem).isSelected()) {
                    return false;
                }
                if (!oldRecipe.fertilizerRecipe.equals(((NpkFertilizerRecipeModel) newItem).fertilizerRecipe)) {
                    return false;
                }
                // getWeightUnit is dereferenced here, so every recipe model in a diffed list needs
                // its weight unit set first.
                if (!oldRecipe.getWeightUnit().equals(((NpkFertilizerRecipeModel) newItem).getWeightUnit())) {
                    return false;
                }
                // Plot sizes are compared with !=, so even a tiny difference such as 1.0 against
                // 1.0000001 marks the contents as changed.
                if (oldRecipe.getPlotSizeInHectare() != ((NpkFertilizerRecipeModel) newItem).getPlotSizeInHectare()) {
                    return false;
                }
                return true;
            } else {
                return oldItem.getType() == newItem.getType();
            }
        }
    }
}
