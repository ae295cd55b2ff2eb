package com.lanrotro.plantix.unit_ui

import android.content.res.Resources
import com.lanrotro.plantix.domain.unit.TemperatureUnit
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.unit.UnitFormatUtils as LegacyUnitFormatUtils

/**
 * Temperatures as the screens show them: a value in Celsius turned into the chosen unit, rounded as
 * unit.UnitFormatUtils rounds, followed by the unit's symbol.
 */
object TemperatureUnitPresentation {

    @JvmStatic
    fun getFormattedTemperature(resources: Resources, celsius: Double, unit: TemperatureUnit): String =
        LegacyUnitFormatUtils.formatFloatingPoint(TemperatureUnit.CELSIUS.to(unit, celsius)) + resources.getString(symbolRes(unit))

    private fun symbolRes(unit: TemperatureUnit): Int = when (unit) {
        TemperatureUnit.CELSIUS -> R.string.unit_celsius
        TemperatureUnit.FAHRENHEIT -> R.string.unit_fahrenheit
        TemperatureUnit.KELVIN -> R.string.unit_kelvin
    }
}
