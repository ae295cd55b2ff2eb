/*
 * Gson binds an NPK calculation result into one unit string and a flat list of ingredients, each
 * with an id, a name and a double amount.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NpkCalculationResponse {

    /**
     * Gson matches this field by the ingredients_unit key alone, so its Java name does not affect
     * parsing.
     */
    @SerializedName("ingredients_unit")
    public String ingreditentsUnit;

    @SerializedName("ingredients")
    public List<Ingredient> ingredients;

    public class Ingredient {
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("amount")
        public double amount;
    }
}
