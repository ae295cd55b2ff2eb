/*
 * Cancels a pending delayed deletion of a calculator crop and logs the request; it runs on the
 * caller's thread because the repository call does not suspend.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorRepository

import timber.log.Timber

class CancelDelayedCalculatorCropDeletionUseCase(
    private val profitCalculatorRepository: ProfitCalculatorRepository,
) {
    operator fun invoke(crop: Crop) {
        Timber.i("Cancel delete profit calc crop: $crop")
        profitCalculatorRepository.cancelDelayedCropDeletion(crop)
    }
}
