package com.lanrotro.plantix.domain.profit_calculator.usecase

import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

class GetProfitUseCase(
    private val repository: ProfitCalculatorRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * The profit of all calculator crops: each crop's income (yield times price per unit) less
     * the expenses of the crops in the calculator. Emits again on every change.
     */
    operator fun invoke(): Flow<Long> =
        combine(repository.getCalculatorCrops(), repository.allExpenses) { crops, expenses ->
            val cropKeys = crops.map { it.crop.key }.toSet()
            crops.sumOf { it.yield * it.pricePerUnit } -
                expenses.filter { it.crop.key in cropKeys }.sumOf { it.price }
        }.flowOn(dispatcher)
}
