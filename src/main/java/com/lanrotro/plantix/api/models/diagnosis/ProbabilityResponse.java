/*
 * Gson maps one probability entry onto these fields, and Serializable lets Java serialization
 * carry the whole object.
 */
package com.lanrotro.plantix.api.models.diagnosis;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProbabilityResponse implements Serializable {
    /**
     * The JSON key dnn_result fills the isOpticalMatch flag.
     */
    @SerializedName("dnn_result")
    public boolean isOpticalMatch;

    @SerializedName("probability") // integer
    public int probability;

    @SerializedName("peat_id")
    public int peatId;

    @SerializedName("reference_images")
    public List<String> referenceImages;
}
