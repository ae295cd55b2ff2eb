package com.lanrotro.plantix.data.api.models.diagnosis;

import com.squareup.moshi.Json;

/**
 * One pathogen the server predicts for the image, most likely first.
 */
public final class PredictedDiagnoses {
    @Json(name = "pathogen_id")
    public int pathogenId;
    public double probability;
}
