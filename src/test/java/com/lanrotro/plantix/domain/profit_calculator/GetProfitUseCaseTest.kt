/*
 * Plain JUnit tests of GetProfitUseCase over a dynamic proxy ProfitCalculatorRepository. The proxy
 * answers getCalculatorCrops and getAllExpenses with two MutableStateFlows and throws for any
 * other method. profit() builds the use case anew and blocks for the first value of its flow, so
 * setting a flow's value before calling it is enough. Income is yield times price per unit for
 * each crop, less the expenses of crops currently in the calculator.
 */
package com.lanrotro.plantix.domain.profit_calculator

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.profit_calculator.usecase.GetProfitUseCase
import java.lang.reflect.Proxy
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The profit rule: income (yield times price per unit) less the expenses of calculator crops. */
class GetProfitUseCaseTest {

    /**
     * yieldUnit defaults to QUINTAL, and no test changes it.
     */
    private data class TestCrop(
        override val crop: Crop, override val pricePerUnit: Long,
        override val yield: Long, override val yieldUnit: YieldUnit = YieldUnit.QUINTAL,
    ) : CalculatorCrop

    /**
     * Only crop and price are set by the tests. The other fields keep their defaults.
     */
    private data class TestExpense(
        override val crop: Crop, override val price: Long, override val id: Int = 0,
        override val date: Date? = null, override val name: String? = null,
        override val type: ExpenseType = ExpenseType.SEEDS,
    ) : Expense

    private val crops = MutableStateFlow<List<CalculatorCrop>>(emptyList())
    private val expenses = MutableStateFlow<List<Expense>>(emptyList())

    /** Only the two flows the use case reads. */
    private val repository = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(ProfitCalculatorRepository::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "getCalculatorCrops" -> crops
            "getAllExpenses" -> expenses
            else -> throw UnsupportedOperationException(method.name)
        }
    } as ProfitCalculatorRepository

    private fun profit(): Long = runBlocking { GetProfitUseCase(repository)().first() }

    @Test
    fun profitIsIncomeLessExpenses() {
        crops.value = listOf(TestCrop(Crop.RICE, pricePerUnit = 2000, yield = 20), TestCrop(Crop.COTTON, 6000, 5))
        expenses.value = listOf(TestExpense(Crop.RICE, 12000), TestExpense(Crop.COTTON, 8000))
        // Rice gives 20 × 2000 = 40000 and cotton 5 × 6000 = 30000, less expenses of 12000 + 8000,
        // which is 50000.
        assertEquals(40000L + 30000L - 20000L, profit())

        crops.value = listOf(TestCrop(Crop.RICE, pricePerUnit = 1500, yield = 10))
        // With cotton gone, rice gives 10 × 1500 = 15000 less its own 12000 expense, which is
        // 3000. The 8000 cotton expense is ignored.
        assertEquals("expenses of crops no longer in the calculator do not count", 15000L - 12000L, profit())
    }

    @Test
    fun expensesWithoutIncomeGiveALoss() {
        crops.value = listOf(TestCrop(Crop.RICE, pricePerUnit = 0, yield = 0))
        expenses.value = listOf(TestExpense(Crop.RICE, 500), TestExpense(Crop.RICE, 250))
        // There is no income and the expenses are 500 + 250, so profit is negative: −750.
        assertEquals(-750L, profit())
    }
}
