/*
 * Loads a single profit calculator expense by its id from the repository, on the given dispatcher,
 * which is Dispatchers.Default unless another is passed.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.profit_calculator.Expense
import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCropExpenseUseCase(
    private val repository: ProfitCalculatorRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    suspend operator fun invoke(id: Int): Expense = withContext(dispatcher) {
        // The suspending call runs on the dispatcher, and the caller resumes on its own context
        // once it returns.
        repository.getExpense(id)
    }
}
