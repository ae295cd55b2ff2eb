/*
 * Holds the state of one crop's expense screen and the actions on it. The crop comes from the
 * saved arguments. The item list combines the stored calculator crop, its expenses, the optional
 * new-expense input and the ids awaiting deletion into rows: yield input, add button, optional
 * input, expenses newest first, total and profit. Yield, price and new expenses reach their use
 * cases only after validation. Deletion marks the id pending, schedules the stored deletion and
 * keeps the undo flag on for the same delay; undo cancels every pending id at once.
 */
package com.lanrotro.plantix.profit_calculator

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.domain.profit_calculator.ExpenseType
import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorRepository
import com.lanrotro.plantix.domain.profit_calculator.YieldUnit
import com.lanrotro.plantix.domain.profit_calculator.usecase.AddExpenseUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.CancelDelayedExpenseDeletionUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.DeleteExpenseDelayedUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.SetYieldAndPriceUseCase
import com.lanrotro.plantix.profit_calculator.model.CropExpensesAddButtonItem
import com.lanrotro.plantix.profit_calculator.model.CropExpensesAddNewItem
import com.lanrotro.plantix.profit_calculator.model.CropExpensesItem
import com.lanrotro.plantix.profit_calculator.model.CropExpensesTotalItem
import com.lanrotro.plantix.profit_calculator.model.CropExpensesTotalProfitItem
import com.lanrotro.plantix.profit_calculator.model.CropExpensesViewItem
import com.lanrotro.plantix.profit_calculator.model.CropExpensesYieldInputItem
import com.lanrotro.plantix.profit_calculator.model.ItemRelativePosition
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.unit_ui.IndiaCurrencyFormatter
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The yield, price and expenses of one crop, with the income and profit they give. Expenses are
 * added here; a deleted expense is hidden at once and removed after [EXPENSE_DELETION_DELAY_MS]
 * unless undone.
 */
@HiltViewModel
class CropExpensesViewModel @Inject constructor(
    repository: ProfitCalculatorRepository,
    private val setYieldAndPrice: SetYieldAndPriceUseCase,
    private val addExpense: AddExpenseUseCase,
    private val deleteExpenseDelayed: DeleteExpenseDelayedUseCase,
    private val cancelDelayedExpenseDeletion: CancelDelayedExpenseDeletionUseCase,
    localizedResourcesProvider: LocalizedResourcesProvider,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Reads the arguments under the same key the navigation bundle uses. Missing arguments fail at
     * construction with IllegalStateException.
     */
    private val arguments: CropExpensesArguments = savedStateHandle["profit_calculator_arguments"] ?: error("No arguments set.")
    internal val crop = arguments.crop
    private val resources: Resources = localizedResourcesProvider.localizedResources
    private val currencyFormatter = IndiaCurrencyFormatter(resources)
    private val currencySymbol: String = currencyFormatter.currencySymbol

    /** The expense being entered, or null when the add button is not in cancel mode. */
    private val newExpense = MutableStateFlow<CropExpensesAddNewItem?>(null)
    /**
     * Ids hidden from the list while their delayed deletion runs. Within this class they leave the
     * set only in cancelExpenseDeletion.
     */
    private val pendingDeletions = MutableStateFlow<Set<Int>>(emptySet())
    private val _showUndoDeleteExpenseSnackBar = MutableStateFlow(false)
    /**
     * The running timer that turns the undo flag back off. A newer deletion cancels it, so the
     * snackbar stays for the full delay after the last delete.
     */
    private var undoSnackBarJob: Job? = null
    internal val showUndoDeleteExpenseSnackBar: LiveData<Boolean> =
        _showUndoDeleteExpenseSnackBar.asLiveData(viewModelScope.coroutineContext)

    /**
     * Any of the four sources emitting rebuilds the whole list, which is exposed as LiveData in
     * the view model scope.
     */
    internal val items: LiveData<List<CropExpensesItem>> = combine(
        repository.getCalculatorCrop(crop),
        repository.getExpenses(crop),
        newExpense,
        pendingDeletions,
    ) { calculatorCrop, expenses, newItem, deleted ->
        val yieldAmount = calculatorCrop?.yield
        val pricePerUnit = calculatorCrop?.pricePerUnit
        // A missing yield or price counts as zero. For example, yield 20 with no price gives
        // income 0, while yield 20 at price 150 gives 3000. With expenses of 500 and 700, profit
        // is then 1800, and larger expenses make it negative.
        val income = (yieldAmount ?: 0L) * (pricePerUnit ?: 0L)
        // Pending deletions are filtered out here, so totals and profit already exclude them
        // before the stored deletion happens.
        val shownExpenses = expenses.filter { it.id !in deleted }.sortedByDescending { it.date }
        val totalExpenses = shownExpenses.sumOf { it.price }
        val profit = income - totalExpenses
        buildList {
            add(
                CropExpensesYieldInputItem(
                    yield = yieldAmount,
                    pricePerUnit = pricePerUnit,
                    yieldIncomeText = currencyFormatter.format(income),
                    yieldUnit = calculatorCrop?.yieldUnit ?: YieldUnit.KILOGRAM,
                    currencySymbol = currencySymbol,
                )
            )
            // The button is in cancel mode exactly while an input is open, and the input row is
            // added directly below it.
            add(CropExpensesAddButtonItem(isCancelMode = newItem != null))
            newItem?.let { add(it) }
            // The relative position comes from each expense's index among the shown expenses only,
            // so it shifts when a pending deletion hides a row.
            shownExpenses.forEachIndexed { index, expense ->
                add(
                    CropExpensesViewItem(
                        id = expense.id,
                        expenseType = expense.type,
                        expensesName = expense.name,
                        expenseDate = expense.date,
                        currencySymbol = currencySymbol,
                        priceValue = expense.price,
                        relativePosition = ItemRelativePosition.of(index, shownExpenses.size),
                    )
                )
            }
            add(CropExpensesTotalItem(resources.getString(R.string.profit_calculator_total_expenses, currencyFormatter.format(totalExpenses))))
            add(
                CropExpensesTotalProfitItem(
                    crop = crop,
                    totalProfitText = currencyFormatter.format(profit),
                    totalProfitValue = profit,
                )
            )
        }
    }.asLiveData(viewModelScope.coroutineContext)

    /** Stores the harvest and its price; negative or missing values are not stored. */
    internal fun setYieldAndPrice(yieldAmount: Long?, pricePerUnit: Long?, unit: YieldUnit) {
        // Both values are needed together. A null or negative one drops the whole update, so no
        // use case is called.
        if (yieldAmount == null || pricePerUnit == null || yieldAmount < 0 || pricePerUnit < 0) return
        viewModelScope.launch {
            setYieldAndPrice(crop, yieldAmount, pricePerUnit, unit)
        }
    }

    /** Opens the input of a new expense, or closes it again when it is open. */
    internal fun toggleAddExpense() {
        // Reopening always builds a fresh input with the fixed id -1 and the sorted expense types,
        // so nothing typed earlier is kept in this state.
        newExpense.value = if (newExpense.value != null) {
            null
        } else {
            CropExpensesAddNewItem(
                id = NEW_EXPENSE_ID,
                currencySymbol = currencySymbol,
                expensesTypes = SORTED_EXPENSES_TYPES,
            )
        }
    }

    /** Saves the new expense; a missing type or price is not saved and returns false. */
    internal fun saveNewExpense(type: ExpenseType?, name: String?, price: Long?, date: Date?): Boolean {
        // name and date may be null and a price of 0 passes. true is returned before the save
        // itself has run.
        if (type == null || price == null || price < 0) return false
        viewModelScope.launch {
            addExpense(crop, type, name, price, date)
            // The input closes only after the use case returns, so the list keeps showing it until
            // the expense is stored.
            newExpense.value = null
        }
        return true
    }

    internal fun deleteExpense(id: Int) {
        // Adding the id first removes the row from items at once, before the delayed use case
        // runs.
        pendingDeletions.value = pendingDeletions.value + id
        deleteExpenseDelayed(id, EXPENSE_DELETION_DELAY_MS)
        // Restarting the timer keeps the undo flag on for the full delay after the latest
        // deletion. For example, deletes at 0 s and 3 s keep it true until 8 s.
        undoSnackBarJob?.cancel()
        undoSnackBarJob = viewModelScope.launch {
            _showUndoDeleteExpenseSnackBar.emit(true)
            delay(EXPENSE_DELETION_DELAY_MS)
            _showUndoDeleteExpenseSnackBar.emit(false)
        }
    }

    internal fun cancelExpenseDeletion() {
        // Undo restores every pending id, not only the last one, because all of them share one
        // snackbar.
        pendingDeletions.value.forEach { cancelDelayedExpenseDeletion(it) }
        pendingDeletions.value = emptySet()
        // Setting the flag directly closes the snackbar at once. The timer job keeps running and
        // emits false again when it ends.
        _showUndoDeleteExpenseSnackBar.value = false
    }

    companion object {
        /**
         * The delayed use case and the undo timer share this value, so the flag turns off when the
         * stored deletion is due.
         */
        const val EXPENSE_DELETION_DELAY_MS = 5_000L
        private const val NEW_EXPENSE_ID = -1
        /**
         * Expense types are ordered once by orderId, and every new-expense input shares that list.
         */
        private val SORTED_EXPENSES_TYPES = ExpenseType.entries.sortedBy { it.orderId }
    }
}
