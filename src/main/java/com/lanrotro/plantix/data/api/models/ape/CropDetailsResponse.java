/*
 * Holds one crop's growing data as public fields that Moshi sets from the JSON keys named in the
 * annotations: descriptive texts, a pH range from low to high, growth temperature minimum and
 * maximum, cycle length minimum and maximum, and three nutrient values.
 */
package com.lanrotro.plantix.data.api.models.ape;

import com.squareup.moshi.Json;

/**
 * Growing information of one crop; the NPK values are the crop's recommended nutrient amounts.
 * Text fields are null when the response lacks them.
 */
public class CropDetailsResponse {

    @Json(name = Ape.Crop.HOST_ID)
    public String cropKey;

    @Json(name = Ape.Crop.DESCRIPTION)
    public String description;

    @Json(name = Ape.Crop.SOIL_DESCRIPTION)
    public String soilDescription;

    @Json(name = Ape.Crop.CULTIVATION_TYPE)
    public String cultivationType;

    @Json(name = Ape.Crop.LABOR_INTENSITY)
    public String laborIntensity;

    @Json(name = Ape.Crop.WATERING_INTENSITY)
    public String wateringIntensity;

    /**
     * The numeric fields are primitives, so a key absent from the response leaves 0 or 0.0, which
     * reads the same as a real zero.
     */
    @Json(name = Ape.Crop.PH_RANGE_FROM)
    public double phRangeFrom;

    @Json(name = Ape.Crop.PH_RANGE_TO)
    public double phRangeTo;

    @Json(name = Ape.Crop.TEMP_GROWTH_MIN)
    public int tempGrowthMin;

    @Json(name = Ape.Crop.TEMP_GROWTH_MAX)
    public int tempGrowthMax;

    @Json(name = Ape.Crop.CYCLE_LENGTH_MIN)
    public int cycleLengthMin;

    @Json(name = Ape.Crop.CYCLE_LENGTH_MAX)
    public int cycleLengthMax;

    @Json(name = Ape.Crop.OPTIMAL_NITROGEN)
    public int nitrogenValue;

    @Json(name = Ape.Crop.OPTIMAL_PHOSPHORUS)
    public int phosphorusValue;

    @Json(name = Ape.Crop.OPTIMAL_POTASSIUM)
    public int potassiumValue;
}
