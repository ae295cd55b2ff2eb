/*
 * Stores an ingredient's string id and product name and exposes both through the Ingredient
 * getters.
 */
package com.lanrotro.plantix.database.tables.calendar;

import com.lanrotro.plantix.base.repos.Ingredient;
import com.lanrotro.plantix.database.util.EntityDistinctUtil;

public class IngredientEntity implements Ingredient {
    /**
     * Content check handed to EntityDistinctUtil. It calls equals on oldItem's fields, so a null
     * ingredientId or productName there throws NullPointerException. The class does not override
     * equals, so ordinary equality is object identity.
     */
    public static final EntityDistinctUtil.Callback<IngredientEntity> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<IngredientEntity>() {
        @Override
        protected boolean areContentsTheSame(IngredientEntity oldItem, IngredientEntity newItem) {
            return oldItem.ingredientId.equals(newItem.ingredientId)
                    && oldItem.productName.equals(newItem.productName);
        }
    };
    public String ingredientId;
    public String productName;

    public IngredientEntity(String ingredientId, String productName) {
        this.ingredientId = ingredientId;
        this.productName = productName;
    }

    @Override
    public String getIngredientId() {
        return ingredientId;
    }

    @Override
    public String getProductName() {
        return productName;
    }
}
