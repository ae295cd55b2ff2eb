/*
 * Records through ProfitCalculatorSettings whether the financial overview boarding has been shown,
 * running the write on an injectable dispatcher that defaults to Dispatchers.Default.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetFinancialOverviewBoardingShownUseCase(
    private val profitCalculatorSettings: ProfitCalculatorSettings,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    suspend operator fun invoke(isShown: Boolean) {
        // The caller suspends until the settings write returns, so it can rely on the flag being
        // stored afterwards.
        withContext(dispatcher) {
            profitCalculatorSettings.setFinancialOverviewBoardingShown(isShown)
        }
    }
}
