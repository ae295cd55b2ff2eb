/*
 * Saves the chosen crop's key both as the crop-advisory selection and as the app-wide last
 * selected crop, with both writes done on the given dispatcher.
 */
package com.lanrotro.plantix.domain.crop_advisory.usecase

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisorySettings
import com.lanrotro.plantix.domain.settings.AppSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetSelectedCropAdvisoryCropUseCase(
    private val advisorySettings: CropAdvisorySettings,
    private val appSettings: AppSettings,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Convenience constructor that runs the writes on Dispatchers.Default.
     */
    constructor(
        advisorySettings: CropAdvisorySettings,
        appSettings: AppSettings
    ) : this(advisorySettings, appSettings, Dispatchers.Default)

    suspend operator fun invoke(crop: Crop) {
        // The two writes run one after another in a single withContext block, and the call
        // suspends until both finish; if the first write throws, the second never runs.
        withContext(dispatcher) {
            advisorySettings.setSelectedCropAdvisoryCropKey(crop.key)
            appSettings.setLastSelectedCropKey(crop.key)
        }
    }
}
