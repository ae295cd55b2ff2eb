/*
 * Reports whether the financial overview onboarding has been shown, taking a single current value
 * from the profit calculator settings rather than observing changes.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class IsFinancialOverviewBoardingShownUseCase(
    private val profitCalculatorSettings: ProfitCalculatorSettings,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    /**
     * Runs on the injected dispatcher, so a caller can supply its own. first() stops collecting
     * after one value.
     */
    suspend operator fun invoke(): Boolean = withContext(dispatcher) {
        return@withContext profitCalculatorSettings.isFinancialOverviewBoardingShown().first()
    }
}
