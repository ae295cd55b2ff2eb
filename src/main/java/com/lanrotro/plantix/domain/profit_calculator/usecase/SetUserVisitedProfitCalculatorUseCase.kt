/*
 * Stores in AppSettings whether the user has visited the profit calculator, switching to the
 * injected dispatcher for the write.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.settings.AppSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetUserVisitedProfitCalculatorUseCase(
    private val appSettings: AppSettings,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * The declared Unit return type keeps the expression body from passing on whatever the
     * settings call returns.
     */
    suspend operator fun invoke(isSeen: Boolean): Unit = withContext(dispatcher) {
        appSettings.setUserVisitedProfitCalculator(isSeen)
    }

}
