/*
 * Gson reads an upload reply into four lists of results, one list of probabilities and the two
 * feedforward values.
 */
package com.lanrotro.plantix.api.models.diagnosis;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UploadResponse {
    /**
     * Every list starts empty, so a key missing from the JSON leaves an empty list rather than
     * null; the four NetResponse lists share one type under different keys.
     */
    @SerializedName("response")
    public List<NetResponse> responses = new ArrayList<>();

    @SerializedName("probability")
    public List<ProbabilityResponse> probabilities = new ArrayList<>();

    @SerializedName("plant_net")
    public List<NetResponse> plantNetResponse = new ArrayList<>();

    @SerializedName("environment_net")
    public List<NetResponse> environmentNetResponse = new ArrayList<>();

    @SerializedName("objects_net")
    public List<NetResponse> objectsNetResponse = new ArrayList<>();

    @SerializedName("feedforward_integer")
    public int feedForwardResponse;

    @SerializedName("feedforward_cause")
    public String feedForwardCause;
}
