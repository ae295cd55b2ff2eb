/*
 * Gson-bound holder pairing a crop cycle uid with the full event records, as EventResponse
 * objects, returned for it.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CropAdvisoryTeaserEventResponse {

    @SerializedName("crop_cycle_uid")
    public String cropCycleUid;

    @SerializedName("events")
    public List<EventResponse> events;
}
