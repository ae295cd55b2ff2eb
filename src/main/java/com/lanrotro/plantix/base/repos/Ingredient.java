package com.lanrotro.plantix.base.repos;

/**
 * A fertilizer ingredient, named by its product name and identified by an ingredient id.
 */
public interface Ingredient {
    String getProductName();

    String getIngredientId();
}
