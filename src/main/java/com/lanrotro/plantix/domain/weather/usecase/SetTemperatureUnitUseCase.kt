/*
 * Saves the chosen temperature unit in AppSettings, running the write on the given dispatcher.
 */
package com.lanrotro.plantix.domain.weather.usecase

import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.unit.TemperatureUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetTemperatureUnitUseCase @JvmOverloads constructor(
    private val appSettings: AppSettings,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    suspend operator fun invoke(unit: TemperatureUnit) = withContext(dispatcher) {
        // The unit is stored by its ordinal, so reordering TemperatureUnit's entries changes what
        // a stored value means.
        appSettings.setTemperatureUnitId(unit.ordinal)
    }
}
