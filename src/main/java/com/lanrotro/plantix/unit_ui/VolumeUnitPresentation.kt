package com.lanrotro.plantix.unit_ui

import androidx.annotation.StringRes
import com.lanrotro.plantix.domain.unit.VolumeUnit

/**
 * The name a screen shows for a volume unit: the name the unit carries.
 */
class VolumeUnitPresentation private constructor(@StringRes val unitNameRes: Int) {

    companion object {
        @JvmStatic
        operator fun get(unit: VolumeUnit): VolumeUnitPresentation = VolumeUnitPresentation(unit.unit)
    }
}
