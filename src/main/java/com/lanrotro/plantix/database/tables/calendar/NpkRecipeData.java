/*
 * Joins an NpkRecipeEntity row with the IngredientAmountData rows of that recipe and exposes them
 * as a FertilizerRecipe. Identity, equality and hashing all come from relationEntity.id.
 * DISTINCT_CALLBACK additionally compares the ingredient lists with EntityDistinctUtil.isSameList,
 * using IngredientAmountData.DISTINCT_CALLBACK.
 */
package com.lanrotro.plantix.database.tables.calendar;

import com.lanrotro.plantix.base.repos.FertilizerRecipe;
import com.lanrotro.plantix.base.repos.IngredientAmount;
import com.lanrotro.plantix.database.util.EntityDistinctUtil;
import com.lanrotro.plantix.util.CollectionUtil;

import java.util.List;
import java.util.Objects;

public class NpkRecipeData implements FertilizerRecipe {

    public static final EntityDistinctUtil.Callback<NpkRecipeData> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<NpkRecipeData>() {
        @Override
        protected boolean areContentsTheSame(NpkRecipeData oldItem, NpkRecipeData newItem) {
            return oldItem.relationEntity.id == newItem.relationEntity.id
                    && EntityDistinctUtil.isSameList(oldItem.recipeIngredients, newItem.recipeIngredients, IngredientAmountData.DISTINCT_CALLBACK);
        }
    };

    /**
     * Must be non-null: getId, getNpkId, equals, hashCode and the callback all dereference it.
     */
    public NpkRecipeEntity relationEntity;

    public List<IngredientAmountData> recipeIngredients;

    @Override
    public int getId() {
        return relationEntity.id;
    }

    @Override
    public int getNpkId() {
        return relationEntity.npkId;
    }

    @Override
    public List<IngredientAmount> getIngredients() {
        // Passes recipeIngredients through CollectionUtil.map to match the List<IngredientAmount>
        // return type.
        return CollectionUtil.map(recipeIngredients);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        NpkRecipeData that = (NpkRecipeData) obj;
        return this.relationEntity.id == that.relationEntity.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(relationEntity.id);
    }
}
