/*
 * Writes the crop expenses dynamic boarding shown flag to profit calculator settings on the
 * injected dispatcher, which defaults to Dispatchers.Default.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetCropExpensesDynamicBoardingShownUseCase(
    private val profitCalculatorSettings: ProfitCalculatorSettings,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    suspend operator fun invoke(isShown: Boolean) {
        // The caller stays suspended until the settings write returns, because withContext waits
        // for its block to finish.
        withContext(dispatcher) {
            profitCalculatorSettings.setCropExpensesDynamicBoardingShown(isShown)
        }
    }
}
