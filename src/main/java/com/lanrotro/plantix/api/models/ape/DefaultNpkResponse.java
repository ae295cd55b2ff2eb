/*
 * Gson binds the optimum values under the n_opt, p_opt and k_opt keys to integer nitrogen,
 * phosphorus and potassium fields; a missing key reads as 0.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

public class DefaultNpkResponse {

    @SerializedName("n_opt")
    public int nitrogenValue;

    @SerializedName("p_opt")
    public int phosphorusValue;

    @SerializedName("k_opt")
    public int potassiumValue;
}
