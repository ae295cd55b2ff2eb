/*
 * Holds one pathogen's full details as public fields Moshi fills from JSON: names, symptom,
 * trigger and treatment texts, lists of preventive measures, bullet points, stages and crop ids,
 * its class and default image, per-crop image records and a spread risk text.
 */
package com.lanrotro.plantix.data.api.models.ape;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * One pathogen with its texts, crops, stages and images in the requested language.
 */
public class PathogenResponse {

    @Json(name = Ape.Pathogen.ID)
    public int pathogenId;

    @Json(name = Ape.Pathogen.NAME)
    public String name;

    @Json(name = Ape.Pathogen.NAME_EN)
    public String nameEn;

    @Json(name = Ape.Pathogen.SCIENTIFIC_NAME)
    public String scientificName;

    @Json(name = Ape.Pathogen.SYMPTOMS)
    public String symptoms;

    @Json(name = Ape.Pathogen.TRIGGER)
    public String trigger;

    @Json(name = Ape.Pathogen.PREVENTIVE_MEASURES)
    public List<String> preventiveMeasures;

    @Json(name = Ape.Pathogen.ALTERNATIVE_TREATMENT)
    public String alternativeTreatment;

    @Json(name = Ape.Pathogen.CHEMICAL_TREATMENT)
    public String chemicalTreatment;

    @Json(name = Ape.Pathogen.PATHOGEN_CLASS)
    public String pathogenClass;

    @Json(name = Ape.Pathogen.DEFAULT_IMAGE)
    public String defaultImageName;

    @Json(name = Ape.Pathogen.CROP_IDS)
    public List<String> cropIds;

    /**
     * A primitive boolean, so a response without this key reads as false, the same as an explicit
     * false.
     */
    @Json(name = Ape.Pathogen.TRANSLATED)
    public boolean translated;

    @Json(name = Ape.Pathogen.STAGES)
    public List<String> cropStages;

    @Json(name = Ape.Pathogen.BULLET_POINTS)
    public List<String> bulletPoints;

    @Json(name = Ape.Pathogen.PATHOGEN_IMAGES)
    public List<PathogenImageResponse> pathogenImages;

    @Json(name = Ape.Pathogen.SPREAD_RISK)
    public String spreadRisk;

    /**
     * Keyed by a literal string rather than an Ape constant; an absent key leaves 0.
     */
    @Json(name = "version_number")
    public int versionNumber;
}
