/*
 * A fertilizer recipe: its id, the NPK combination id it belongs to, and its ingredient amounts.
 */
package com.lanrotro.plantix.base.repos;

import java.util.List;

public interface FertilizerRecipe {
    int getId();

    int getNpkId();

    List<IngredientAmount> getIngredients();
}
