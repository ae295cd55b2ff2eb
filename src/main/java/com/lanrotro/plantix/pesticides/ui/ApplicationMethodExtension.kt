/*
 * Sorts each application method into two yes/no classes. Both functions are exhaustive `when`
 * expressions with no `else`, so a new enum constant will not compile until it gets a branch in
 * each.
 */
package com.lanrotro.plantix.pesticides.ui

import com.lanrotro.plantix.domain.plant_protection.ApplicationMethod

/**
 * Only foliar spraying returns true; every other method returns false.
 */
fun ApplicationMethod.allowsPump(): Boolean = when (this) {
    ApplicationMethod.FOLIAR_SPRAY -> true
    ApplicationMethod.SOIL_DRENCH,
    ApplicationMethod.DUSTING,
    ApplicationMethod.SEED_TREATMENT,
    ApplicationMethod.GRANULE_APPLICATION,
    ApplicationMethod.SOIL_APPLICATION,
    ApplicationMethod.AERIAL,
    ApplicationMethod.FIELD_WATER_APPLICATION,
    ApplicationMethod.BUD_INJECTION,
        -> false
}

/**
 * True for foliar spray and dusting; false for all other methods.
 */
fun ApplicationMethod.dependsOnStableWeather(): Boolean = when (this) {
    ApplicationMethod.FOLIAR_SPRAY,
    ApplicationMethod.DUSTING,
        -> true

    ApplicationMethod.SOIL_DRENCH,
    ApplicationMethod.SEED_TREATMENT,
    ApplicationMethod.GRANULE_APPLICATION,
    ApplicationMethod.SOIL_APPLICATION,
    ApplicationMethod.AERIAL,
    ApplicationMethod.FIELD_WATER_APPLICATION,
    ApplicationMethod.BUD_INJECTION,
        -> false
}
