/*
 * Schedules deletion of an expense by id after the given delay, which the repository names
 * delayMs, by passing the call straight through.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorRepository

class DeleteExpenseDelayedUseCase(
    private val profitCalculatorRepository: ProfitCalculatorRepository,
) {
    operator fun invoke(id: Int, delay: Long) {
        profitCalculatorRepository.deleteExpenseDelayed(id, delay)
    }
}
