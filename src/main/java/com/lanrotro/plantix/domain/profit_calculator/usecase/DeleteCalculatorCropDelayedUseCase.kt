/*
 * Queues a calculator crop for deletion after the given delay and logs the request; the cancel use
 * case takes the same crop to stop it.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorRepository

import timber.log.Timber

class DeleteCalculatorCropDelayedUseCase(
    private val profitCalculatorRepository: ProfitCalculatorRepository,
) {
    operator fun invoke(crop: Crop, delay: Long) {
        Timber.i("Queue delete profit calc crop: $crop")
        profitCalculatorRepository.deleteCropDelayed(crop, delay)
    }
}
