/*
 * Adds a crop to the profit calculator by logging an analytics event with the crop's key and then
 * storing the crop through the repository, both on the injected dispatcher.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorRepository
import com.lanrotro.plantix.tracking.AnalyticsService

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddCalculatorCropUseCase(
    private val repository: ProfitCalculatorRepository,
    private val analyticsService: AnalyticsService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    suspend operator fun invoke(crop: Crop) = withContext(dispatcher) {
        // The event is sent before the write, so it is recorded even if addCrop then throws.
        analyticsService.onProfitCalcAddCrop(crop.key)
        repository.addCrop(crop)
    }
}
