package com.lanrotro.plantix.unit_ui

import android.content.res.Resources
import com.lanrotro.plantix.domain.unit.VolumeUnit
import com.lanrotro.plantix.domain.unit.WeightUnit
import com.lanrotro.plantix.unit.UnitFormatUtils as LegacyUnitFormatUtils

/**
 * Amounts as the screens show them; the rounding rules are those of unit.UnitFormatUtils.
 */
object UnitFormatUtils {

    /**
     * The rounded value, followed by the unit's name when withUnitName (0.25 kg reads "250 g").
     */
    @JvmStatic
    fun format(unit: WeightUnit, value: Double, format: Resources, withUnitName: Boolean): String =
        if (withUnitName) {
            LegacyUnitFormatUtils.format(value, unit, true, format)
        } else {
            LegacyUnitFormatUtils.formatValue(value, unit)
        }

    @JvmStatic
    fun format(value: Double, unit: VolumeUnit, numberShort: Boolean, resources: Resources): String =
        LegacyUnitFormatUtils.format(value, unit, numberShort, resources)

    @JvmStatic
    fun format(value: Double, unit: WeightUnit, numberShort: Boolean, resources: Resources): String =
        LegacyUnitFormatUtils.format(value, unit, numberShort, resources)

    @JvmStatic
    fun formatFloatingPoint(value: Double): String = LegacyUnitFormatUtils.formatFloatingPoint(value)
}
