/*
 * Gson maps one network result object, with its peat_id, name, similarity and rank keys, onto
 * these fields.
 */
package com.lanrotro.plantix.api.models.diagnosis;

import com.google.gson.annotations.SerializedName;

public class NetResponse {

    @SerializedName("peat_id")
    public int peatId;

    @SerializedName("name")
    public String name;

    @SerializedName("similarity")
    public int similarity;

    @SerializedName("rank")
    public int rank;
}
