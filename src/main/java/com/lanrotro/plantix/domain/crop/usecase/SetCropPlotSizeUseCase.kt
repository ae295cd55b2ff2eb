/*
 * Stores a plot size for a crop key, switching to the given coroutine dispatcher or to
 * Dispatchers.Default.
 */
package com.lanrotro.plantix.domain.crop.usecase

import com.lanrotro.plantix.domain.crop.CropInformationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetCropPlotSizeUseCase(
    private val cropRepository: CropInformationRepository,
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Lets callers pass only the repository, with Dispatchers.Default as the dispatcher.
     */
    constructor(
        cropRepository: CropInformationRepository,
    ) : this(
        cropRepository,
        Dispatchers.Default
    )

    /**
     * Suspends until the repository has stored the size, and returns Unit.
     */
    suspend operator fun invoke(cropKey: String, plotSizeHa: Double) =
        withContext(dispatcher) {
            cropRepository.setPlotSize(cropKey, plotSizeHa)
        }
}
