package com.lanrotro.plantix.domain.weather.usecase

import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.unit.TemperatureUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetTemperatureUnitUseCase(private val appSettings: AppSettings) {

    /**
     * The unit the user chose (stored by its position in TemperatureUnit), Celsius by default.
     */
    operator fun invoke(): Flow<TemperatureUnit> = flowOf(
        TemperatureUnit.values()[appSettings.getTemperatureUnitId(TemperatureUnit.CELSIUS.ordinal)]
    )
}
