/*
 * Deletes a calculator crop immediately, unlike the delayed variant. It logs the crop and calls
 * the repository's deleteCrop on the injected dispatcher, which defaults to Dispatchers.Default.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class DeleteCalculatorCropUseCase(
    private val repository: ProfitCalculatorRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    suspend operator fun invoke(crop: Crop) =
        withContext(dispatcher) {
            Timber.i("Delete profit calc crop: $crop")
            repository.deleteCrop(crop)
        }
}
