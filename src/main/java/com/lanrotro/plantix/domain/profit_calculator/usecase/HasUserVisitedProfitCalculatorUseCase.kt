/*
 * Reads once whether the user has already visited the profit calculator, taking the current value
 * from the app settings flow instead of observing later changes.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.settings.AppSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class HasUserVisitedProfitCalculatorUseCase(
    private val appSettings: AppSettings,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * Runs on the injected dispatcher, which is Default unless a caller passes another. first()
     * suspends until the flow emits, and throws if the flow completes without emitting.
     */
    suspend operator fun invoke(): Boolean = withContext(dispatcher) {
        return@withContext appSettings.hasUserVisitedProfitCalculator().first()
    }

}
