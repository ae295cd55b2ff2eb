package com.lanrotro.plantix.data.api.models.ape;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * A treatment of a plant protection product against a pathogen on a crop: dosage and its unit,
 * dilution, number of applications and their interval, application method and pre-harvest
 * interval.
 */
public class TreatmentResponse {

    @Json(name = Ape.Treatment.ID)
    public String id;

    @Json(name = Ape.Treatment.APPLICATION_METHOD)
    public String applicationMethod;

    @Json(name = Ape.Treatment.CONTROL_METHODS)
    public List<String> controlMethods;

    @Json(name = Ape.Treatment.DOSAGE_MIN)
    public double dosageMin;

    @Json(name = Ape.Treatment.DOSAGE_MAX)
    public double dosageMax;

    @Json(name = Ape.Treatment.DOSAGE_UNIT)
    public String dosageUnit;

    @Json(name = Ape.Treatment.DILUTION_MIN)
    public double dilutionMin;

    @Json(name = Ape.Treatment.DILUTION_MAX)
    public double dilutionMax;

    @Json(name = Ape.Treatment.TREATMENTS_MIN)
    public int treatmentsMin;

    @Json(name = Ape.Treatment.TREATMENTS_MAX)
    public int treatmentsMax;

    @Json(name = Ape.Treatment.TREATMENT_INTERVAL_DAYS_MIN)
    public int intervalDaysMin;

    @Json(name = Ape.Treatment.TREATMENT_INTERVAL_DAYS_MAX)
    public int intervalDaysMax;

    @Json(name = Ape.Treatment.PRE_HARVEST_INTERVAL_DAYS)
    public Integer preHarvestIntervalDays;
}
