package com.lanrotro.plantix.data.api.models.ape;

import com.squareup.moshi.Json;

/**
 * A pathogen that occurs often, or more and more, on a crop near a place.
 */
public class PathogenTrendResponse {

    @Json(name = Ape.PathogenTrend.CROP_KEY)
    public String cropKey;

    @Json(name = Ape.PathogenTrend.PATHOGEN_ID)
    public int pathogenId;

    @Json(name = Ape.PathogenTrend.PATHOGEN_NAME)
    public String pathogenName;

    @Json(name = Ape.PathogenTrend.EVENT_TYPE)
    public String eventType;

    @Json(name = Ape.PathogenTrend.DEFAULT_IMAGE)
    public String defaultImage;
}
