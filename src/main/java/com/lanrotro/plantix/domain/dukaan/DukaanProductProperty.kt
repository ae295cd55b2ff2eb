/*
 * Models each described property of a product as its own subclass, holding the property's text.
 * getByKey turns a key and value from the API's property map into the matching subclass. Each
 * subclass passes its own key to the base class, so a property's key always follows from its type.
 * Code reading a product can match on the subclass or read key and text.
 */
package com.lanrotro.plantix.domain.dukaan

/**
 * One described property of a product (its text in the user's language), keyed as in the shop
 * API's property map.
 */
sealed class DukaanProductProperty(val key: String) {
    /**
     * This is the value handed to getByKey. getByKey never builds a property from a blank value,
     * though the constructors accept one.
     */
    abstract val text: String

    companion object {
        /**
         * An unknown key or a blank value gives null.
         */
        fun getByKey(key: String, value: String): DukaanProductProperty? {
            // This is checked before the key, so a blank value under a known key such as "dosage"
            // also gives null.
            if (value.isBlank()) return null
            // Keys match exactly, including case: "Dosage" gives null, unlike the enum find
            // functions, which ignore case. Each key here must equal the key its subclass passes
            // up, or a property's key would differ from the map key that built it.
            return when (key) {
                "mode_of_action" -> ModeOfAction(value)
                "additional_information" -> AdditionalInformation(value)
                "benefits" -> Benefits(value)
                "breeding_type" -> BreedingType(value)
                "content" -> Content(value)
                "control_method" -> ControlMethod(value)
                "crop_features" -> CropFeatures(value)
                "crops" -> Crops(value)
                "diseases" -> Diseases(value)
                "dosage" -> Dosage(value)
                "duration" -> Duration(value)
                "formulation" -> Formulation(value)
                "pests" -> Pests(value)
                "plant_growth" -> PlantGrowth(value)
                "resistance" -> Resistance(value)
                "sowing" -> Sowing(value)
                "spacing" -> Spacing(value)
                "special_remark" -> SpecialRemark(value)
                "time_of_application" -> TimeOfApplication(value)
                "tolerance" -> Tolerance(value)
                "type" -> Type(value)
                "variety" -> Variety(value)
                "water_requirement" -> WaterRequirement(value)
                "way_of_application" -> WayOfApplication(value)
                "weeds" -> Weeds(value)
                else -> null
            }
        }
    }
}

/**
 * Each subclass is a data class, so two properties of the same type with the same text are equal.
 * The key follows from the type and is not part of equals.
 */
data class ModeOfAction(override val text: String) : DukaanProductProperty("mode_of_action")
data class AdditionalInformation(override val text: String) : DukaanProductProperty("additional_information")
data class Benefits(override val text: String) : DukaanProductProperty("benefits")
data class BreedingType(override val text: String) : DukaanProductProperty("breeding_type")
data class Content(override val text: String) : DukaanProductProperty("content")
data class ControlMethod(override val text: String) : DukaanProductProperty("control_method")
data class CropFeatures(override val text: String) : DukaanProductProperty("crop_features")
data class Crops(override val text: String) : DukaanProductProperty("crops")
data class Diseases(override val text: String) : DukaanProductProperty("diseases")
data class Dosage(override val text: String) : DukaanProductProperty("dosage")
data class Duration(override val text: String) : DukaanProductProperty("duration")
data class Formulation(override val text: String) : DukaanProductProperty("formulation")
data class Pests(override val text: String) : DukaanProductProperty("pests")
data class PlantGrowth(override val text: String) : DukaanProductProperty("plant_growth")
data class Resistance(override val text: String) : DukaanProductProperty("resistance")
data class Sowing(override val text: String) : DukaanProductProperty("sowing")
data class Spacing(override val text: String) : DukaanProductProperty("spacing")
data class SpecialRemark(override val text: String) : DukaanProductProperty("special_remark")
data class TimeOfApplication(override val text: String) : DukaanProductProperty("time_of_application")
data class Tolerance(override val text: String) : DukaanProductProperty("tolerance")
data class Type(override val text: String) : DukaanProductProperty("type")
data class Variety(override val text: String) : DukaanProductProperty("variety")
data class WaterRequirement(override val text: String) : DukaanProductProperty("water_requirement")
data class WayOfApplication(override val text: String) : DukaanProductProperty("way_of_application")
/**
 * A new property needs both a subclass here and a branch in getByKey with the same key.
 */
data class Weeds(override val text: String) : DukaanProductProperty("weeds")
