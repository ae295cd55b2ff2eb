package com.lanrotro.plantix.domain.crop.usecase

import com.lanrotro.plantix.domain.crop.CropInformationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCropPlotSizeUseCase(
    private val cropRepository: CropInformationRepository,
    private val dispatcher: CoroutineDispatcher,
) {

    constructor(
        cropRepository: CropInformationRepository,
    ) : this(
        cropRepository,
        Dispatchers.Default
    )

    /*
     * Returns the plot size of the crop, or null if it is unknown or not positive.
     */
    suspend operator fun invoke(cropKey: String): Double? =
        withContext(dispatcher) {
            // Zero, negative and NaN sizes become null, like a missing size, so a returned value
            // is always positive.
            cropRepository.getPlotSize(cropKey)?.takeIf { it > 0.0 }
        }
}
