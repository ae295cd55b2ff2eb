/*
 * Cancels a pending delayed expense deletion by id, forwarding straight to the repository with no
 * logging or dispatcher switch.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorRepository

class CancelDelayedExpenseDeletionUseCase(
    private val profitCalculatorRepository: ProfitCalculatorRepository,
) {
    operator fun invoke(id: Int) {
        profitCalculatorRepository.cancelDelayedExpenseDeletion(id)
    }
}
