/*
 * Gson binds a fertilizer calculation: a single unit string kept at the top level, the total
 * ingredients, and a per-week list of applications that each repeat the Ingredient shape.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FertilizerCalculationResponse {

    @SerializedName("ingredients_unit")
    public String ingredientsUnit;

    @SerializedName("total_ingredients")
    public List<Ingredient> totalIngredients;

    @SerializedName("applications")
    public List<IngredientApplication> applications;

    public class IngredientApplication {
        /**
         * week is an int; a missing key reads as 0.
         */
        @SerializedName("week")
        public int week;

        @SerializedName("ingredients")
        public List<Ingredient> ingredients;
    }

    public class Ingredient {
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        /**
         * amount is a double, so fractional quantities such as 12.5 survive parsing; the unit is
         * kept only in ingredientsUnit.
         */
        @SerializedName("amount")
        public double amount;
    }
}
