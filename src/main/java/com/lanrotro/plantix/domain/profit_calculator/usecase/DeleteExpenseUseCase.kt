/*
 * Deletes one profit calculator expense by id through the repository, switching to the given
 * dispatcher for the call.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteExpenseUseCase(
    private val repository: ProfitCalculatorRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    /**
     * Deletes at once, unlike DeleteExpenseDelayedUseCase.
     */
    suspend operator fun invoke(id: Int) = withContext(dispatcher) {
        // The result of deleteExpense becomes the result of withContext, and so of invoke.
        repository.deleteExpense(id)
    }
}
