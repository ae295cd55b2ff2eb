/*
 * Tests CropExpensesViewModel against a ProfitCalculatorRepository built as a dynamic proxy over
 * two MutableStateFlows. One flow holds calculator crops and the other holds expenses. The
 * repository and all four use cases share that proxy, so assigning a new list to either flow
 * reaches the view model through the mapped flows. The main looper is then idled to deliver the
 * change to the observed LiveData. The view model is always opened for rice through its
 * SavedStateHandle, which decides which crop and expenses count toward the profit.
 */
package com.lanrotro.plantix.profit_calculator

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.profit_calculator.CalculatorCrop
import com.lanrotro.plantix.domain.profit_calculator.Expense
import com.lanrotro.plantix.domain.profit_calculator.ExpenseType
import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorRepository
import com.lanrotro.plantix.domain.profit_calculator.YieldUnit
import com.lanrotro.plantix.domain.profit_calculator.usecase.AddExpenseUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.CancelDelayedExpenseDeletionUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.DeleteExpenseDelayedUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.SetYieldAndPriceUseCase
import com.lanrotro.plantix.profit_calculator.model.CropExpensesItem
import com.lanrotro.plantix.profit_calculator.model.CropExpensesTotalProfitItem
import com.lanrotro.plantix.tracking.AnalyticsService
import java.lang.reflect.Proxy
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The crop expenses screen: profit from yield, price and expenses; an expense needs type and price. */
@RunWith(AppTestRunner::class)
class CropExpensesViewModelTest {

    /**
     * Minimal CalculatorCrop whose income inputs are set per test; the yield unit defaults to
     * quintals.
     */
    private data class TestCrop(
        override val crop: Crop, override val pricePerUnit: Long, override val yield: Long,
        override val yieldUnit: YieldUnit = YieldUnit.QUINTAL,
    ) : CalculatorCrop

    /**
     * Minimal Expense; only id, crop and price vary between tests, and the type defaults to seeds.
     */
    private data class TestExpense(
        override val id: Int, override val crop: Crop, override val price: Long,
        override val date: Date? = null, override val name: String? = null,
        override val type: ExpenseType = ExpenseType.SEEDS,
    ) : Expense

    /**
     * Backing state for getCalculatorCrop. Replacing the list makes every mapped flow re-emit.
     */
    private val crops = MutableStateFlow<List<CalculatorCrop>>(emptyList())
    private val expenses = MutableStateFlow<List<Expense>>(emptyList())

    /**
     * The proxy answers by method name and matches on the crop in args[0]. Any repository method
     * not listed throws, so a test fails loudly if the view model starts calling something new.
     */
    private val repository = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(ProfitCalculatorRepository::class.java)
    ) { _, method, args ->
        when (method.name) {
            "getCalculatorCrop" -> crops.map { list -> list.firstOrNull { it.crop == args[0] } }
            "getExpenses" -> expenses.map { list -> list.filter { it.crop == args[0] } }
            "deleteExpenseDelayed" -> null
            else -> throw UnsupportedOperationException(method.name)
        }
    } as ProfitCalculatorRepository

    /**
     * Every analytics call returns null and has no effect.
     */
    private val analytics = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(AnalyticsService::class.java)
    ) { _, _, _ -> null } as AnalyticsService

    /**
     * Builds a fresh view model each time. The arguments key and CropExpensesArguments(Crop.RICE)
     * fix the screen to rice, so expenses of other crops are filtered out by getExpenses.
     */
    private fun viewModel() = CropExpensesViewModel(
        repository,
        SetYieldAndPriceUseCase(repository, analytics),
        AddExpenseUseCase(repository, analytics),
        DeleteExpenseDelayedUseCase(repository),
        CancelDelayedExpenseDeletionUseCase(repository),
        object : LocalizedResourcesProvider {
            override val localizedResources = RuntimeEnvironment.getApplication().resources
        },
        SavedStateHandle(mapOf("profit_calculator_arguments" to CropExpensesArguments(Crop.RICE))),
    )

    /**
     * single() requires exactly one total-profit item among the rows; if the items were never
     * delivered, the result is null rather than a failure.
     */
    private fun profitOf(items: List<CropExpensesItem>?) =
        items?.filterIsInstance<CropExpensesTotalProfitItem>()?.single()?.totalProfitValue

    @Test
    fun profitIsIncomeLessTheCropsExpenses() {
        // Income is 150 × 20 = 3000.
        crops.value = listOf(TestCrop(Crop.RICE, pricePerUnit = 150, yield = 20))
        // The cotton expense of 900 has a different crop, so the repository's filter drops it and
        // only 500 counts.
        expenses.value = listOf(TestExpense(1, Crop.RICE, 500), TestExpense(2, Crop.COTTON, 900))
        var items: List<CropExpensesItem>? = null
        val viewModel = viewModel()
        // LiveData computes only while observed, so an observer must be attached before idling.
        viewModel.items.observeForever { items = it }
        shadowOf(Looper.getMainLooper()).idle()
        // 3000 − 500 = 2500.
        assertEquals(3000L - 500L, profitOf(items))

        // A new list is assigned because a StateFlow emits only when the value differs from the
        // current one.
        expenses.value = expenses.value + TestExpense(3, Crop.RICE, 1000)
        shadowOf(Looper.getMainLooper()).idle()
        // The rice expenses are now 500 + 1000 = 1500, giving 3000 − 1500 = 1500.
        assertEquals(3000L - 1500L, profitOf(items))
    }

    @Test
    fun expenseWithoutTypeOrPriceIsNotSaved() {
        val viewModel = viewModel()
        // A missing type is refused even though a price is given.
        assertFalse(viewModel.saveNewExpense(type = null, name = "seed", price = 100, date = null))
        // A missing price is refused even though a type is given.
        assertFalse(viewModel.saveNewExpense(type = ExpenseType.SEEDS, name = null, price = null, date = null))
    }

    @Test
    fun undoIsOfferedForTheWholeDelayOfTheLastDeletion() {
        val viewModel = viewModel()
        var undoShown: Boolean? = null
        viewModel.showUndoDeleteExpenseSnackBar.observeForever { undoShown = it }
        // The first deletion starts the undo offer at time 0.
        viewModel.deleteExpense(1)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // The second deletion comes 3 s later, while the first is still pending.
        viewModel.deleteExpense(2)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // At 6 s after the first deletion the offer is still shown, so the delay runs from the
        // last deletion, not the first.
        assertEquals(true, undoShown)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // At 6 s after the second deletion the offer is gone, so the delay lasts more than 3 s and
        // at most 6 s.
        assertEquals(false, undoShown)
    }
}
