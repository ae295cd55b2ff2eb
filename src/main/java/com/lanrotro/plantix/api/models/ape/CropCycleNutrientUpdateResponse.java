/*
 * Gson model of the nutrient list returned after a crop-cycle nutrient update. The list under
 * "nutrients" is typed as CropCycleResponse.Nutrient, so Gson fills items of that class.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CropCycleNutrientUpdateResponse {
        public class Nutrient {
            @SerializedName("nutrient")
            public String nutrient;
            @SerializedName("unit")
            public String unit;
            @SerializedName("amount_opt")
            public int amountOpt;
        }
        @SerializedName("nutrients")
        public List<CropCycleResponse.Nutrient> nutrients;
}
