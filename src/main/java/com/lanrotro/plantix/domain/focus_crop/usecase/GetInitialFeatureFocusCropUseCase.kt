package com.lanrotro.plantix.domain.focus_crop.usecase

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.settings.AppSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class GetInitialFeatureFocusCropUseCase(
    private val appSettings: AppSettings,
    private val getUserFocusCrops: GetUserFocusCropsUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    suspend operator fun invoke(): Crop? = withContext(dispatcher) {
        // Falls back to the first user focus crop when no key is stored or Crop.fromKey yields
        // null; without focus crops there is none.
        appSettings.lastSelectedCropKey.first()?.let { cropKey -> Crop.fromKey(cropKey) }?.let { crop ->
            return@withContext crop
        }
        return@withContext getUserFocusCrops().first().firstOrNull()?.crop
    }

}
