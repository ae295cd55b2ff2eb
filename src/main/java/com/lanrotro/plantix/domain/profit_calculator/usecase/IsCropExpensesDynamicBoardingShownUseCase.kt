/*
 * Reads once whether the crop expenses dynamic boarding has been shown, taking the first value of
 * the settings flow on the injected dispatcher, which defaults to Dispatchers.Default.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class IsCropExpensesDynamicBoardingShownUseCase(
    private val profitCalculatorSettings: ProfitCalculatorSettings,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    suspend operator fun invoke(): Boolean {
        return withContext(dispatcher) {
            // first() suspends until the flow emits a value and then stops collecting, so later
            // changes to the flag are not seen by this call.
            profitCalculatorSettings.isCropExpensesDynamicBoardingShown().first()
        }
    }
}
