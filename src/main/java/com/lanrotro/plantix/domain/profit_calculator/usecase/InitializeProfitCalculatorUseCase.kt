/*
 * Seeds the profit calculator with the farmer's focus crops, but only when the calculator holds no
 * crops yet. Once crops exist, later calls add nothing.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository
import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class InitializeProfitCalculatorUseCase(
    private val profitCalculatorRepo: ProfitCalculatorRepository,
    private val focusCropRepo: FocusCropRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    suspend operator fun invoke() = withContext(dispatcher) {
        // firstOrNull yields null if the flow completes without emitting, and both null and an
        // empty list count as uninitialised here. Each focus crop is mapped to its crop before the
        // crops are added.
        if (profitCalculatorRepo.getCalculatorCrops().firstOrNull().isNullOrEmpty()) {
            // Initialize the Calculator with crops initially set by the farmer in the app
            profitCalculatorRepo.addCrops(
                crops = focusCropRepo.getFocusCrops().map { it.crop }
            )
        }
    }
}
