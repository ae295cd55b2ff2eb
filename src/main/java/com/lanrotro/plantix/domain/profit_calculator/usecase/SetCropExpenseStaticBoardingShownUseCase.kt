/*
 * Stores whether the crop expense static onboarding has been shown; it is the write counterpart of
 * the use case that reads this flag.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetCropExpenseStaticBoardingShownUseCase(
    private val profitCalculatorSettings: ProfitCalculatorSettings,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    /**
     * The caller's value is passed through unchanged, so false can be stored as well as true. The
     * call suspends until the settings write returns on the injected dispatcher.
     */
    suspend operator fun invoke(isShown: Boolean) = withContext(dispatcher) {
        profitCalculatorSettings.setCropExpenseStaticBoardingShown(isShown)
    }
}
