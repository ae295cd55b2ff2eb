package com.lanrotro.plantix.domain.home.usecase

import com.lanrotro.plantix.domain.app.usecase.IsReturningUserUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.IsProfitCalculatorEnabledUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class ShowHomeProfitCalculatorTooltipUseCase(
    private val appSettings: AppSettings,
    private val isReturningUser: IsReturningUserUseCase,
    private val isProfitCalcEnabled: IsProfitCalculatorEnabledUseCase,
    private val showHomeChatBotBoarding: ShowHomeChatBotBoardingUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    /**
     * Each flow is read once with first(), so the result is a snapshot and callers must invoke
     * again after a setting changes.
     */
    suspend operator fun invoke(): Boolean {
        return withContext(dispatcher) {
            // Branches are checked in order and stop at the first match, so later use cases are
            // not queried once an earlier branch yields false.
            when {
                !isProfitCalcEnabled() -> {
                    // Profit calculator is disabled, so no tooltip for it
                    false
                }

                // Don't show to new users or users who have viewed the hint/feature already
                appSettings.isHomeProfitCalculatorTooltipSeen.first()
                        || !isReturningUser() -> false

                else -> {
                    // Check if chat bot boarding is shown
                    // If so the profit calculator tooltip shouldn't be shown
                    !showHomeChatBotBoarding().first()
                }
            }
        }
    }
}
