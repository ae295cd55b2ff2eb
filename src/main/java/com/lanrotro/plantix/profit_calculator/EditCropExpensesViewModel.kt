/*
 * Loads one crop expense by the id held in the saved-state arguments and lets the screen edit and
 * save it. The expense sits in a nullable state flow, which observers see as LiveData that only
 * emits once a value has loaded. Saving needs that loaded expense, because the crop is taken from
 * it. Each save returns its own LiveData, which reports completion.
 */
package com.lanrotro.plantix.profit_calculator

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.domain.profit_calculator.Expense
import com.lanrotro.plantix.domain.profit_calculator.ExpenseType
import com.lanrotro.plantix.domain.profit_calculator.usecase.GetCropExpenseUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.UpdateExpenseUseCase
import com.lanrotro.plantix.unit_ui.IndiaCurrencyFormatter
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@HiltViewModel
class EditCropExpensesViewModel @Inject constructor(
    private val getCropExpense: GetCropExpenseUseCase,
    private val updateExpense: UpdateExpenseUseCase,
    localizedResourcesProvider: LocalizedResourcesProvider,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * The arguments must already be in the saved state under this key; if they are missing,
     * construction fails with an IllegalStateException.
     */
    private val arguments: EditCropExpensesArguments = savedStateHandle["profit_calculator_arguments"] ?: error("No arguments set.")
    private var loadCropExpenseJob: Job? = null

    internal val expenseId: Int = arguments.expenseId
    private val resources: Resources = localizedResourcesProvider.localizedResources
    internal val currencySymbol: String = IndiaCurrencyFormatter(resources).currencySymbol

    internal val expenseTypes: List<ExpenseType> = SORTED_EXPENSES_TYPES
    private val _expense = MutableStateFlow<Expense?>(null)
    /**
     * filterNotNull hides the initial null, so observers only receive expenses that have loaded;
     * collection runs in viewModelScope's context.
     */
    internal val expense: LiveData<Expense> = _expense
        .filterNotNull()
        .asLiveData(viewModelScope.coroutineContext)

    init {
        loadExpense()
    }

    fun loadExpense() {
        // Cancelling the previous load keeps a slower, older request from overwriting the result
        // of a newer one.
        loadCropExpenseJob?.cancel()
        loadCropExpenseJob = viewModelScope.launch {
            _expense.emit(getCropExpense(expenseId))
        }
    }

    internal fun saveExpense(
        type: ExpenseType,
        name: String?,
        price: Long,
        date: Date?,
    ): LiveData<Boolean> {
        // Each call gets a fresh flow that starts at null, which is filtered out, so the observer
        // sees a single true once updateExpense returns; if the update throws, nothing is emitted.
        val saveResult = MutableStateFlow<Boolean?>(null)
        viewModelScope.launch {
            // The crop is not passed in, so calling save before loadExpense has emitted throws
            // inside this coroutine.
            val crop = _expense.value?.crop
                ?: error("No expense loaded")

            updateExpense(
                id = expenseId,
                crop = crop,
                type = type,
                name = name,
                price = price,
                date = date
            )
            saveResult.emit(true)
        }
        return saveResult
            .filterNotNull()
            .asLiveData(viewModelScope.coroutineContext)
    }

    companion object {
        /**
         * The list is sorted once, by orderId; sortedBy is stable, so entries with equal orderId
         * keep their declaration order.
         */
        private val SORTED_EXPENSES_TYPES = ExpenseType.entries.sortedBy { it.orderId }
    }
}
