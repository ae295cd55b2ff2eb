/*
 * Gson fills one crop record: description texts, labor and watering levels as strings, and numeric
 * ranges given as min and max pairs for cycle length, day growth temperature and pH.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

public class CropResponse {

    @SerializedName("host_id")
    public String hostId;

    @SerializedName("cultivation_type")
    public String cultivationType;

    @SerializedName("description")
    public String description;

    @SerializedName("labor")
    public String laborIntensity;

    @SerializedName("watering")
    public String wateringIntensity;

    /**
     * Read as an int, so a fractional JSON number such as 90.5 makes Gson fail the parse instead
     * of truncating it.
     */
    @SerializedName("crop_cycle_length_min")
    public int cycleLengthMin;

    @SerializedName("crop_cycle_length_max")
    public int cycleLengthMax;

    @SerializedName("temp_day_growth_from")
    public int tempGrowthMin;

    @SerializedName("temp_day_growth_to")
    public int tempGrowthMax;

    @SerializedName("soil_description")
    public String soilDescription;

    /**
     * The pH bounds are doubles, so a value such as 6.5 keeps its fraction.
     */
    @SerializedName("ph_from")
    public double phRangeFrom;

    @SerializedName("ph_to")
    public double phRangeTo;
}
