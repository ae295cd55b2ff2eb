/*
 * Gson fills this from one JSON object, mapping its stages list and its events list to the two
 * fields.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CropAdvisoryResponse {

    @SerializedName("stages")
    public List<StageResponse> stages;

    /**
     * The JSON key is events, not minimalEvents; a missing key leaves this null.
     */
    @SerializedName("events")
    public List<EventMinimalResponse> minimalEvents;
}
