/*
 * Saves the given crop's key as the last selected crop key in app settings, running the write on
 * the injected dispatcher, which is Dispatchers.Default unless a caller passes another.
 */
package com.lanrotro.plantix.domain.focus_crop.usecase

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.settings.AppSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetLastSelectedFeatureFocusCropUseCase(
    private val appSettings: AppSettings,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    suspend operator fun invoke(crop: Crop) {
        withContext(dispatcher) {
            appSettings.setLastSelectedCropKey(crop.key)
        }
    }
}
