/*
 * Pairs an ingredient with its amount in a recipe. It joins a RecipeIngredientEntity relation row
 * with a list of IngredientEntity rows and serves the result as an IngredientAmount.
 */
package com.lanrotro.plantix.database.tables.calendar;

import com.lanrotro.plantix.base.repos.Ingredient;
import com.lanrotro.plantix.base.repos.IngredientAmount;
import com.lanrotro.plantix.database.util.EntityDistinctUtil;

import java.util.List;

public class IngredientAmountData implements IngredientAmount {
    public static final EntityDistinctUtil.Callback<IngredientAmountData> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<IngredientAmountData>() {
        @Override
        protected boolean areContentsTheSame(IngredientAmountData oldItem, IngredientAmountData newItem) {
            // Amounts are compared with == on doubles, so any difference, however small, counts as
            // changed content. A null ingredientId on oldItem throws NullPointerException.
            return oldItem.ingredientRelationEntity.ingredientId.equals(newItem.ingredientRelationEntity.ingredientId)
                    && oldItem.getAmount() == newItem.getAmount();
        }
    };

    public List<IngredientEntity> ingredientEntity;
    public RecipeIngredientEntity ingredientRelationEntity;

    @Override
    public Ingredient getIngredient() {
        // Only the first entity is used; the list must hold at least one element or get throws
        // IndexOutOfBoundsException.
        return ingredientEntity.get(0);
    }

    @Override
    public double getAmount() {
        return ingredientRelationEntity.amount;
    }

}
