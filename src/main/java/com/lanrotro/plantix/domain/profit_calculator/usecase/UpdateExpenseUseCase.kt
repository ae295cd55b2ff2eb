/*
 * Forwards an edit of an existing expense, identified by id, to the repository on the injected
 * dispatcher, trimming the optional name first.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.profit_calculator.ExpenseType
import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class UpdateExpenseUseCase(
    private val repository: ProfitCalculatorRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    suspend operator fun invoke(
        id: Int,
        crop: Crop,
        type: ExpenseType,
        name: String?,
        price: Long,
        date: Date?,
    ): Unit = withContext(dispatcher) {
        // Only the name is changed: "  Seeds " becomes "Seeds", a blank name becomes an empty
        // string, and null stays null. Price and date pass through unchecked.
        repository.updateExpense(
            id = id,
            crop = crop,
            type = type,
            name = name?.trim(),
            price = price,
            date = date,
        )
    }
}
