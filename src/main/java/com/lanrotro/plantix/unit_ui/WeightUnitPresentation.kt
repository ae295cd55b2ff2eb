package com.lanrotro.plantix.unit_ui

import androidx.annotation.StringRes
import com.lanrotro.plantix.domain.unit.WeightUnit

/**
 * The name a screen shows for a weight unit: the name the unit carries.
 */
class WeightUnitPresentation private constructor(@StringRes val unitNameRes: Int) {

    companion object {
        @JvmStatic
        operator fun get(unit: WeightUnit): WeightUnitPresentation = WeightUnitPresentation(unit.unit)
    }
}
