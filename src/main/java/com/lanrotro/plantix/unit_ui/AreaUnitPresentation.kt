/*
 * Maps each AreaUnit to the string resource holding its display name. The when needs a branch for
 * every unit, so a new unit without one does not compile, and each get call builds a new instance.
 */
package com.lanrotro.plantix.unit_ui

import androidx.annotation.StringRes
import com.lanrotro.plantix.domain.unit.AreaUnit
import com.lanrotro.plantix.res.R

/**
 * The name a screen shows for an area unit.
 */
class AreaUnitPresentation private constructor(@StringRes val unitNameRes: Int) {

    companion object {
        @JvmStatic
        operator fun get(unit: AreaUnit): AreaUnitPresentation = AreaUnitPresentation(
            when (unit) {
                AreaUnit.Acre -> R.string.unit_acre
                AreaUnit.Hectare -> R.string.unit_hectare
                AreaUnit.Tree -> R.string.unit_tree
                AreaUnit.Gunta -> R.string.unit_gunta
            }
        )
    }
}
