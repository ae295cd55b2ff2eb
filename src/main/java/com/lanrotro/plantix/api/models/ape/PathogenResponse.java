/*
 * Gson binds a full pathogen record: names, texts on symptoms, trigger, spread risk and
 * treatments, lists of preventive measures and bullet points, the host ids and stages it applies
 * to, and nested PathogenImageResponse image sets. Several Java names differ from their keys, such
 * as cropIds for host_ids and cropStages for stages, so match JSON by the annotation rather than
 * the field name.
 */
package com.lanrotro.plantix.api.models.ape;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PathogenResponse {

    @SerializedName("id")
    public int pathogenId;

    @SerializedName("name")
    public String name;

    @SerializedName("name_en")
    public String nameEn;

    @SerializedName("scientific_name")
    public String scientificName;

    @SerializedName("symptoms")
    public String symptoms;

    @SerializedName("trigger")
    public String trigger;

    @SerializedName("preventive_measures")
    public List<String> preventiveMeasures;

    @SerializedName("spread_risk")
    public String spreadRisk;

    @SerializedName("alternative_treatment")
    public String alternativeTreatment;

    @SerializedName("pathogen_class")
    public String pathogenClass;

    @SerializedName("chemical_treatment")
    public String chemicalTreatment;

    @SerializedName("default_image")
    public String defaultImageName;

    @SerializedName("host_ids")
    public List<String> cropIds;

    /**
     * translated is a primitive boolean, so a missing key reads the same as false.
     */
    @SerializedName("translated")
    public boolean translated;

    @SerializedName("stages")
    public List<String> cropStages;

    @SerializedName("bullet_points")
    public List<String> bulletPoints;

    /**
     * version_number is an int; a missing key gives 0.
     */
    @SerializedName("version_number")
    public int versionNumber;

    @SerializedName("pathogen_images")
    public List<PathogenImageResponse> pathogenImages;
}
