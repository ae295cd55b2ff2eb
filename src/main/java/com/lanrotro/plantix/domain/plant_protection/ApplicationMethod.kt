package com.lanrotro.plantix.domain.plant_protection

/**
 * How a treatment is applied to the field.
 */
enum class ApplicationMethod(val key: String) {
    FOLIAR_SPRAY("foliar_spray"),
    SOIL_DRENCH("soil_drench"),
    DUSTING("dusting"),
    SEED_TREATMENT("seed_treatment"),
    GRANULE_APPLICATION("granule_application"),
    SOIL_APPLICATION("soil_application"),
    AERIAL("aerial"),
    FIELD_WATER_APPLICATION("field_water_application"),
    BUD_INJECTION("bud_injection");

    companion object {
        /** The method with this wire key, null for an unknown key. */
        @JvmStatic
        fun byKey(key: String?): ApplicationMethod? = values().firstOrNull { it.key == key }
    }
}
