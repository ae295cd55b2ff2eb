/*
 * Builds the crop selection for a crop feature on a background dispatcher. It reads the user's
 * focus crops once and picks the selected crop. It then lists the feature's other supported crops,
 * each flagged as focus or not, for CropFeatureSelection to split.
 */
package com.lanrotro.plantix.domain.crop.usecase

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop.CropFeature
import com.lanrotro.plantix.domain.crop.CropFeatureSelection
import com.lanrotro.plantix.domain.crop.CropFeatureSettings
import com.lanrotro.plantix.domain.focus_crop.usecase.GetUserFocusCropsUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class GetCropFeatureCropSelectionUseCase(
    private val getUserFocusCrops: GetUserFocusCropsUseCase,
    private val settings: CropFeatureSettings,
    private val dispatcher: CoroutineDispatcher,
) {
    constructor(
        getUserFocusCrops: GetUserFocusCropsUseCase,
        settings: CropFeatureSettings,
    ) : this(
        getUserFocusCrops = getUserFocusCrops,
        settings = settings,
        dispatcher = Dispatchers.Default
    )

    suspend operator fun invoke(feature: CropFeature, crop: Crop? = null): CropFeatureSelection =
        withContext(dispatcher) {
            // first() takes one snapshot of the focus crops flow, so later changes to focus crops
            // do not update this result.
            val userFocusCrops = getUserFocusCrops().first().map { it.crop }
            val selectedCrop = getSelectedCrop(feature, userFocusCrops, crop)
            // The selected crop is left out, and the rest keep the order of supportedCrops. For
            // example, supported [A, B, C] with B selected gives [A, C].
            val availableCrops = feature.supportedCrops
                .filter { it != selectedCrop }
                .map { crop ->
                    CropFeatureSelection.AvailableCrop(
                        crop = crop,
                        isUserFocusCrop = crop in userFocusCrops
                    )
                }
            CropFeatureSelection(selectedCrop = selectedCrop, availableCrops = availableCrops)
        }

    private fun getSelectedCrop(
        feature: CropFeature,
        userFocusCrops: List<Crop>,
        crop: Crop?,
    ): Crop {
        // The crop passed in wins, then the last crop saved for this feature, then a computed
        // default.
        return crop
            ?: settings.getLastSelectedCropFeatureCrop(feature)
            ?: getInitialCrop(feature, userFocusCrops)
    }

    private fun getInitialCrop(feature: CropFeature, userFocusCrops: List<Crop>): Crop {
        val featureCrops = feature.supportedCrops
        val focusCropInFeature = userFocusCrops.find { featureCrops.contains(it) }
        // This prefers the first focus crop that the feature supports. With focus [X, B] and
        // supported [A, B], it returns B. If no focus crop matches, it returns the first supported
        // crop, and first() throws if supportedCrops is empty.
        return focusCropInFeature ?: featureCrops.first()
    }
}
