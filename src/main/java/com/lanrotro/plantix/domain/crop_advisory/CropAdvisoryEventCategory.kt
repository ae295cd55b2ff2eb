/*
 * Converts category key strings to advisory event categories. map is built once from each entry's
 * key. contains tests whether a key is in map, and fromKey returns the matching entry or throws
 * IllegalArgumentException naming the unknown key.
 */
package com.lanrotro.plantix.domain.crop_advisory

enum class CropAdvisoryEventCategory(val key: String) {
    PlantSelection(key = "plant_selection"),
    Planting(key = "planting"),
    PlantTraining(key = "plant_training"),
    Monitoring(key = "monitoring"),
    SiteSelection(key = "site_selection"),
    FieldPreparation(key = "field_preparation"),
    Weeding(key = "weeding"),
    Irrigation(key = "irrigation"),
    FertilizationOrganic(key = "fertilization_organic"),
    FertilizationConventional(key = "fertilization_conventional"),
    PreventiveMeasures(key = "preventive_measures"),
    /**
     * These two keys don't follow the enum names: chemical_plant_protection and
     * biological_plant_protection.
     */
    ProtectionChemical(key = "chemical_plant_protection"),
    ProtectionOrganic(key = "biological_plant_protection"),
    Harvesting(key = "harvesting"),
    PostHarvest(key = "post_harvest");

    companion object {
        /**
         * Every key here is distinct, so each of the entries can be reached through this map.
         */
        val map: Map<String, CropAdvisoryEventCategory> = values().associateBy(CropAdvisoryEventCategory::key)

        /**
         * Call this before fromKey to skip unknown keys without catching the exception.
         */
        @JvmStatic
        fun contains(key: String): Boolean = key in map
        /**
         * Lookup is exact and case-sensitive. "planting" gives Planting, while "Planting" throws.
         */
        @JvmStatic
        fun fromKey(key: String): CropAdvisoryEventCategory = map[key] ?: throw IllegalArgumentException("Unknown key '$key'.")
    }
}
