/*
 * Records a new expense for a crop. It reports the crop key, price and type name to analytics,
 * trims the optional name, and passes everything to the repository on the injected dispatcher,
 * which is Dispatchers.Default unless overridden.
 */
package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.profit_calculator.ExpenseType
import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorRepository
import com.lanrotro.plantix.tracking.AnalyticsService

import java.util.Date

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddExpenseUseCase(
    private val repository: ProfitCalculatorRepository,
    private val analyticsService: AnalyticsService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    suspend operator fun invoke(crop: Crop, type: ExpenseType, name: String?, price: Long, date: Date?) =
        withContext(dispatcher) {
            analyticsService.onProfitCalcAddExpense(crop.key, price, type.name)
            // A null name stays null, while "  Seeds " is stored as "Seeds"; analytics above never
            // sees the name.
            val trimmedName = name?.trim()
            repository.addExpense(crop, type, trimmedName, price, date)
        }
}
