/*
 * Chooses the crop the advisory feature starts with by trying several sources in a fixed order and
 * returning the first crop it finds. The feature focus crop is tried first, then the saved
 * advisory crop key, then the user's focus crops, and finally the list of selectable focus crops.
 * Each step reads only the first emission of its flow, and the whole lookup runs on the injected
 * dispatcher.
 */
package com.lanrotro.plantix.domain.crop_advisory.usecase

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop.SupportedAdvisoryCrops
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisorySettings
import com.lanrotro.plantix.domain.focus_crop.usecase.GetInitialFeatureFocusCropUseCase
import com.lanrotro.plantix.domain.focus_crop.usecase.GetSelectableFocusCropsUseCase
import com.lanrotro.plantix.domain.focus_crop.usecase.GetUserFocusCropsUseCase
import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class GetInitialAdvisoryCropUseCase(
    private val getInitialFeatureFocusCrop: GetInitialFeatureFocusCropUseCase,
    private val getSelectableFocusCrops: GetSelectableFocusCropsUseCase,
    private val getUserFocusCrops: GetUserFocusCropsUseCase,
    private val advisorySettings: CropAdvisorySettings,
    private val dispatcher: CoroutineDispatcher
) {

    @Inject
    constructor(
        getInitialFeatureFocusCrop: GetInitialFeatureFocusCropUseCase,
        getSelectableFocusCrops: GetSelectableFocusCropsUseCase,
        getUserFocusCrops: GetUserFocusCropsUseCase,
        advisorySettings: CropAdvisorySettings,
    ) : this(
        getInitialFeatureFocusCrop = getInitialFeatureFocusCrop,
        getSelectableFocusCrops = getSelectableFocusCrops,
        getUserFocusCrops = getUserFocusCrops,
        advisorySettings = advisorySettings,
        dispatcher = Dispatchers.Default,
    )

    suspend operator fun invoke(): Crop? = withContext(dispatcher) {
        // A feature focus crop that the advisory does not list is skipped, and the lookup falls
        // through to the next source.
        getInitialFeatureFocusCrop()?.takeIf { SupportedAdvisoryCrops.contains(it) }?.let {
            return@withContext it
        }
        // The saved key goes through Crop.fromKey without a SupportedAdvisoryCrops check, and a
        // null result falls through.
        getLastSelectedAdvisoryCrop()?.let {
            return@withContext it
        }
        getSupportedUserFocusCrop()?.let {
            return@withContext it
        }
        getSupportedFocusCrop()
    }

    suspend fun getLastSelectedAdvisoryCrop(): Crop? {
        return advisorySettings.selectedCropAdvisoryCropKey.first()?.let {
            Crop.fromKey(it)
        }
    }

    suspend fun getSupportedUserFocusCrop(): Crop? {
        // List order decides: for [A, B] where only B is supported, B is returned.
        return getUserFocusCrops().first().firstOrNull {
            SupportedAdvisoryCrops.contains(it.crop)
        }?.crop
    }

    suspend fun getSupportedFocusCrop(): Crop {
        // A first call with a predicate throws NoSuchElementException when nothing matches, so
        // this last fallback can fail instead of returning null.
        return getSelectableFocusCrops().first {
            SupportedAdvisoryCrops.contains(it)
        }
    }
}
