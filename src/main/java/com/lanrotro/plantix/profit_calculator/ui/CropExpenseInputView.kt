/*
 * A vertical form for one expense: a chip group of types, a currency label beside the price field,
 * a name field and a date button. Each chip gets its index plus an offset as its id, so the
 * checked chip maps back to expenseTypes. Getters parse the fields on demand, and the set-on
 * methods attach listeners that receive the parsed values. The date button only reports the
 * current date; the shown date changes through setExpenseDate alone.
 */
package com.lanrotro.plantix.profit_calculator.ui

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.lanrotro.plantix.domain.profit_calculator.ExpenseType
import com.lanrotro.plantix.res.R
import java.text.DateFormat
import java.util.Date

/**
 * The inputs of one expense: its type (one of the given types), its price in whole currency
 * units, an optional name and an optional date, which the user picks through the caller.
 */
class CropExpenseInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Single selection, so at most one chip, and thus one type, is checked.
     */
    private val typeGroup = ChipGroup(context).apply { isSingleSelection = true }
    private val currency = TextView(context)
    private val priceInput = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        setHint(R.string.profit_calculator_expense_price_hint)
    }
    private val nameInput = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_TEXT
        setHint(R.string.profit_calculator_expense_name_hint)
    }
    private val dateButton = MaterialButton(context)
    private var expenseTypes: List<ExpenseType> = emptyList()
    private var expenseDate: Date? = null
    private var onExpenseTypeSelected: (ExpenseType) -> Unit = {}

    init {
        orientation = VERTICAL
        addView(typeGroup)
        val priceRow = LinearLayout(context).apply { orientation = HORIZONTAL }
        priceRow.addView(currency)
        // Width 0 with weight 1 gives the price field all the row width that the currency label
        // leaves.
        priceRow.addView(priceInput, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(priceRow)
        addView(nameInput)
        addView(dateButton)
        // Shows the date hint until a date is set.
        setExpenseDate(null)
        // With nothing checked, getSelectedExpenseType returns null and the listener is not
        // called.
        typeGroup.setOnCheckedStateChangeListener { _, _ ->
            getSelectedExpenseType()?.let { onExpenseTypeSelected(it) }
        }
    }

    /**
     * Replaces all chips. The chip for types[i] gets id CHIP_ID_OFFSET + i, for example 1002 for
     * the third type.
     */
    fun setExpenseTypes(types: List<ExpenseType>) {
        expenseTypes = types
        typeGroup.removeAllViews()
        types.forEachIndexed { index, type ->
            typeGroup.addView(
                Chip(context).apply {
                    id = CHIP_ID_OFFSET + index
                    isCheckable = true
                    setText(ExpenseTypePresentation[type].nameRes)
                }
            )
        }
    }

    /**
     * checkedChipId is View.NO_ID (-1) when no chip is checked, which gives index -1001; getOrNull
     * turns that into null.
     */
    fun getSelectedExpenseType(): ExpenseType? =
        expenseTypes.getOrNull(typeGroup.checkedChipId - CHIP_ID_OFFSET)

    fun setSelectedExpenseType(type: ExpenseType) {
        val index = expenseTypes.indexOf(type)
        // A type missing from the current list is ignored, and the selection stays as it was.
        if (index >= 0) typeGroup.check(CHIP_ID_OFFSET + index)
    }

    fun setOnExpenseTypeSelected(listener: (ExpenseType) -> Unit) {
        onExpenseTypeSelected = listener
    }

    fun setExpenseCurrency(symbol: String?) {
        currency.text = symbol
    }

    /** The price entered, null when empty or not a whole number. */
    fun getExpensePrice(): Long? = priceInput.text?.toString()?.trim()?.toLongOrNull()

    fun setExpensePrice(price: Long?) {
        priceInput.setText(price?.toString().orEmpty())
    }

    fun setOnExpensePriceChanged(listener: (Long?) -> Unit) {
        // Each call adds another watcher, and earlier ones stay attached.
        priceInput.doAfterTextChanged { listener(getExpensePrice()) }
    }

    /** The name entered, null when blank. */
    fun getExpenseName(): String? = nameInput.text?.toString()?.trim()?.ifEmpty { null }

    fun setExpenseName(name: String?) {
        nameInput.setText(name.orEmpty())
    }

    fun setOnExpenseNameChanged(listener: (String?) -> Unit) {
        nameInput.doAfterTextChanged { listener(getExpenseName()) }
    }

    fun getExpenseDate(): Date? = expenseDate

    fun setExpenseDate(date: Date?) {
        expenseDate = date
        // Uses the medium date style of the default locale; a null date shows the hint instead.
        dateButton.text = date?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) }
            ?: context.getString(R.string.profit_calculator_expense_date_hint)
    }

    fun setOnStartSelectExpenseDate(listener: (Date?) -> Unit) {
        // Hands over the current date, or null when none is set.
        dateButton.setOnClickListener { listener(expenseDate) }
    }

    private companion object {
        const val CHIP_ID_OFFSET = 1000
    }
}
