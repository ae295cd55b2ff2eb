/*
 * Relation row giving the amount of one ingredient, by string ingredientId, in the recipe with int
 * recipeId. IngredientAmountData reads its ingredientId and amount.
 */
package com.lanrotro.plantix.database.tables.calendar;

public class RecipeIngredientEntity {

    public int recipeId;
    public String ingredientId;
    public double amount;

    public RecipeIngredientEntity(int recipeId, String ingredientId, double amount) {
        this.recipeId = recipeId;
        this.ingredientId = ingredientId;
        this.amount = amount;
    }

}
