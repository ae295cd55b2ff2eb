/*
 * Gson binds one treatment record: product name, type and toxicity, how it is applied, dosage with
 * its unit, dilution, intervals, counts, brand names and the crop and pathogen pairs it covers,
 * each a CropPathogenPairResponse.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PesticidesResponse {

    @SerializedName("treatment_id")
    public String id;

    /**
     * Holds the value of plant_protection_product_name; the Java name differs from that key.
     */
    @SerializedName("plant_protection_product_name")
    public String activeIngredient;

    @SerializedName("plant_protection_product_type")
    public String productType;

    @SerializedName("plant_protection_product_toxicity_indian_gov")
    public int toxicity;

    @SerializedName("treatment_control_method")
    public String controlMethod;

    @SerializedName("treatment_application_method")
    public String applicationMethod;

    /**
     * dosage, dilution and the interval and count fields are ints, so a fractional JSON number
     * such as 2.5 makes Gson fail the whole parse rather than round.
     */
    @SerializedName("treatment_dosage")
    public int dosage;

    @SerializedName("treatment_dosage_unit")
    public String dosageUnit;

    @SerializedName("treatment_dilution")
    public int dilution;

    @SerializedName("treatment_interval_days")
    public int intervalDays;

    @SerializedName("treatment_host_pathogens_pairs")
    public List<CropPathogenPairResponse> cropPathogenPairs;

    @SerializedName("treatment_pre_harvest_interval")
    public int preHarvestInterval;

    @SerializedName("treatment_count")
    public int treatmentCount;

    @SerializedName("brand_names")
    public List<String> brandNames;
}
