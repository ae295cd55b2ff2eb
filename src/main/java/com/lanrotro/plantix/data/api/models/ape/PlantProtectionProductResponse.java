package com.lanrotro.plantix.data.api.models.ape;

import com.squareup.moshi.Json;

import java.util.List;
import java.util.Map;

/**
 * A plant protection product: name, type, toxicity class, control methods and the pathogen ids it
 * targets on each crop (crop key to pathogen ids).
 */
public class PlantProtectionProductResponse {

    @Json(name = Ape.DiseaseAdvice.PlantProtectionProduct.ID)
    public String id;

    @Json(name = Ape.DiseaseAdvice.PlantProtectionProduct.NAME)
    public String name;

    @Json(name = Ape.DiseaseAdvice.PlantProtectionProduct.TOXICITY)
    public int toxicity;

    @Json(name = Ape.DiseaseAdvice.PlantProtectionProduct.TYPE)
    public String type;

    @Json(name = Ape.DiseaseAdvice.PlantProtectionProduct.IS_BIOLOGICAL)
    public boolean isBiological;

    @Json(name = Ape.DiseaseAdvice.PlantProtectionProduct.IS_PROGRESSIVE)
    public Boolean isProgressive;

    @Json(name = Ape.DiseaseAdvice.PlantProtectionProduct.CONTROL_METHODS)
    public List<String> controlMethods;

    @Json(name = Ape.DiseaseAdvice.PlantProtectionProduct.TREATMENT_PAIRS)
    public Map<String, List<Integer>> treatmentPairs;
}
