/*
 * Stores whether the home profit calculator tooltip has been seen by writing the flag to
 * AppSettings.
 */
package com.lanrotro.plantix.domain.home.usecase

import com.lanrotro.plantix.domain.settings.AppSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetHomeProfitCalculatorTooltipSeenUseCase(
    private val appSettings: AppSettings,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    suspend operator fun invoke(isSeen: Boolean) {
        // This runs on the injected dispatcher, Default unless another is passed in, and returns
        // after the write.
        withContext(dispatcher) {
            appSettings.setHomeProfitCalculatorTooltipSeen(isSeen)
        }
    }
}
