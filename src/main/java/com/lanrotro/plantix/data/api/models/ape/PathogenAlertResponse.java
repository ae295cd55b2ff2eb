package com.lanrotro.plantix.data.api.models.ape;

import com.squareup.moshi.Json;

import java.util.Collections;
import java.util.List;

/**
 * The pathogens observed near a location, as the pathogen alert routes of the APE service send
 * them.
 */
public class PathogenAlertResponse {

    @Json(name = "observations")
    public List<Observation> observations;

    /**
     * An absent list reads as empty.
     */
    public List<Observation> getObservations() {
        return observations != null ? observations : Collections.emptyList();
    }
}
