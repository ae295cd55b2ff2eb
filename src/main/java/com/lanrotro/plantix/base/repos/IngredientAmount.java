package com.lanrotro.plantix.base.repos;

/**
 * One ingredient paired with its amount, as listed in a fertilizer recipe.
 */
public interface IngredientAmount {
    double getAmount();

    Ingredient getIngredient();
}
