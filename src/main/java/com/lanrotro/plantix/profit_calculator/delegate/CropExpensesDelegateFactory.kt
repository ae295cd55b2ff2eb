/*
 * Adapter delegates for the crop expenses list. Every delegate accepts one CropExpensesItem
 * subtype in isForViewType, creates its views and wires their listeners once in
 * onCreateViewHolder, and refreshes the views from the item in onBindViewHolder. User actions
 * leave through the lambdas passed to each constructor, and the delegates hold no state besides
 * those lambdas and their view holders. All delegates share the helpers below: a typed holder,
 * full-width row params and a text setter that skips unchanged numbers.
 */
package com.lanrotro.plantix.profit_calculator.delegate

import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.lanrotro.plantix.domain.profit_calculator.YieldUnit
import com.lanrotro.plantix.profit_calculator.model.CropExpensesAddButtonItem
import com.lanrotro.plantix.profit_calculator.model.CropExpensesAddNewItem
import com.lanrotro.plantix.profit_calculator.model.CropExpensesItem
import com.lanrotro.plantix.profit_calculator.model.CropExpensesTotalItem
import com.lanrotro.plantix.profit_calculator.model.CropExpensesTotalProfitItem
import com.lanrotro.plantix.profit_calculator.model.CropExpensesViewItem
import com.lanrotro.plantix.profit_calculator.model.CropExpensesYieldInputItem
import com.lanrotro.plantix.profit_calculator.ui.CropExpenseInputView
import com.lanrotro.plantix.profit_calculator.ui.ExpenseTypePresentation
import com.lanrotro.plantix.profit_calculator.ui.YieldUnitPresentation
import com.lanrotro.plantix.res.R
import java.text.DateFormat

/**
 * Rows of the crop expenses screen, built in code like [CropExpenseInputView].
 */
object CropExpensesDelegateFactory {

    /**
     * Keeps the row view under its own type, so binders can use it without casts.
     */
    class ViewHolder<V : View>(val view: V) : RecyclerView.ViewHolder(view)

    /**
     * Full list width and content height; these are RecyclerView.LayoutParams because rows sit
     * directly in the list.
     */
    private fun matchWidth() = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * Compares the number parsed from the current text with value and calls setText only when they
     * differ, so a rebind does not move the cursor or trigger text watchers. Example: text "007"
     * parses to 7, so value 7 leaves it as typed; text "" and null match; "abc" parses to null, so
     * against 5 it becomes "5".
     */
    private fun EditText.setTextIfChanged(value: Long?) {
        if (text.toString().toLongOrNull() != value) setText(value?.toString().orEmpty())
    }

    /** Yield, its unit and the price per unit; each change is handed on with the other two. */
    class YieldInputDelegate(
        private val onYieldChanged: (yieldAmount: Long?, pricePerUnit: Long?, unit: YieldUnit) -> Unit,
    ) : AbsListItemAdapterDelegate<CropExpensesYieldInputItem, CropExpensesItem, YieldInputDelegate.Holder>() {

        /**
         * Holds the four views of the yield row, plus the unit currently chosen and a flag that
         * mutes change reports while the row is being bound.
         */
        class Holder(val view: LinearLayout) : RecyclerView.ViewHolder(view) {
            val yieldInput = EditText(view.context).apply {
                inputType = InputType.TYPE_CLASS_NUMBER
                setHint(R.string.profit_calculator_yield_hint)
            }
            val unit = Button(view.context)
            val priceInput = EditText(view.context).apply { inputType = InputType.TYPE_CLASS_NUMBER }
            val income = TextView(view.context)
            /**
             * Stays kilogram only until the first bind copies in the item's unit.
             */
            var yieldUnit: YieldUnit = YieldUnit.KILOGRAM
            var isBinding = false
        }

        override fun isForViewType(item: CropExpensesItem, items: MutableList<CropExpensesItem>, position: Int) =
            item is CropExpensesYieldInputItem

        override fun onCreateViewHolder(parent: ViewGroup): Holder {
            val holder = Holder(LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = matchWidth()
            })
            holder.view.addView(holder.yieldInput)
            holder.view.addView(holder.unit)
            holder.view.addView(holder.priceInput)
            holder.view.addView(holder.income)
            // Reports yield, price and unit together, with empty or non-numeric fields passed as
            // null. The report is skipped while isBinding is set, since setText in
            // onBindViewHolder also triggers the watchers.
            val notify = {
                if (!holder.isBinding) {
                    onYieldChanged(
                        holder.yieldInput.text.toString().toLongOrNull(),
                        holder.priceInput.text.toString().toLongOrNull(),
                        holder.yieldUnit
                    )
                }
            }
            holder.yieldInput.doAfterTextChanged { notify() }
            holder.priceInput.doAfterTextChanged { notify() }
            // The dialog lists every YieldUnit in enum order, so the tapped index picks the same
            // entry from units; that entry is stored on the holder and reported. The button text
            // changes only when a rebound item carries the new unit.
            holder.unit.setOnClickListener {
                val units = YieldUnit.entries
                val names = units.map { parent.context.getString(YieldUnitPresentation.get(it).title) }.toTypedArray()
                MaterialAlertDialogBuilder(parent.context)
                    .setItems(names) { _, which ->
                        holder.yieldUnit = units[which]
                        notify()
                    }
                    .show()
            }
            return holder
        }

        override fun onBindViewHolder(item: CropExpensesYieldInputItem, holder: Holder, payloads: MutableList<Any>) {
            // Set first and cleared last, so every field write in between goes unreported.
            holder.isBinding = true
            holder.yieldUnit = item.yieldUnit
            val presenter = YieldUnitPresentation.get(item.yieldUnit)
            holder.unit.setText(presenter.title)
            holder.priceInput.setHint(presenter.pricePerUnitHint)
            holder.yieldInput.setTextIfChanged(item.yield)
            holder.priceInput.setTextIfChanged(item.pricePerUnit)
            // The income line is formatted text taken from the item, not computed from the fields
            // here.
            holder.income.text = holder.view.context.getString(R.string.profit_calculator_yield_income, item.yieldIncomeText)
            holder.isBinding = false
        }
    }

    /**
     * One button that either adds or cancels. Its click listener is set once and calls
     * onAddClicked in both modes; only the label shows which mode the item is in.
     */
    class AddButtonDelegate(
        private val onAddClicked: () -> Unit,
    ) : AbsListItemAdapterDelegate<CropExpensesAddButtonItem, CropExpensesItem, ViewHolder<Button>>() {

        override fun isForViewType(item: CropExpensesItem, items: MutableList<CropExpensesItem>, position: Int) =
            item is CropExpensesAddButtonItem

        override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
            Button(parent.context).apply { setOnClickListener { onAddClicked() } }
        )

        override fun onBindViewHolder(item: CropExpensesAddButtonItem, holder: ViewHolder<Button>, payloads: MutableList<Any>) {
            holder.view.setText(if (item.isCancelMode) android.R.string.cancel else R.string.profit_calculator_add_expense)
            holder.view.isEnabled = item.isEnabled
        }
    }

    /** The input of a new expense with its save button. */
    class AddNewDelegate(
        private val onInputCreated: (CropExpenseInputView) -> Unit,
        private val onSaveExpense: (CropExpenseInputView) -> Unit,
    ) : AbsListItemAdapterDelegate<CropExpensesAddNewItem, CropExpensesItem, ViewHolder<LinearLayout>>() {

        override fun isForViewType(item: CropExpensesItem, items: MutableList<CropExpensesItem>, position: Int) =
            item is CropExpensesAddNewItem

        /**
         * The input is handed to onInputCreated once per holder, before any bind, so the caller
         * can attach its listeners to it.
         */
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder<LinearLayout> {
            val layout = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = matchWidth()
            }
            val input = CropExpenseInputView(parent.context)
            onInputCreated(input)
            // Added as the first child, which is how onBindViewHolder finds it again through
            // getChildAt(0).
            layout.addView(input)
            layout.addView(Button(parent.context).apply {
                setText(R.string.profit_calculator_save_expense)
                // The save button hands over the input view itself, so the caller reads the
                // entered values through its getters.
                setOnClickListener { onSaveExpense(input) }
            })
            return ViewHolder(layout)
        }

        override fun onBindViewHolder(item: CropExpensesAddNewItem, holder: ViewHolder<LinearLayout>, payloads: MutableList<Any>) {
            val input = holder.view.getChildAt(0) as CropExpenseInputView
            // Types are set before the selection, because setSelectedExpenseType looks the type up
            // in this list. A null expenseType applies no selection here.
            input.setExpenseTypes(item.expensesTypes)
            input.setExpenseCurrency(item.currencySymbol)
            item.expenseType?.let { input.setSelectedExpenseType(it) }
            input.setExpensePrice(item.priceValue)
            input.setExpenseName(item.expensesName)
            input.setExpenseDate(item.expenseDate)
        }
    }

    class ExpenseDelegate(
        private val onExpenseClicked: (anchor: View, item: CropExpensesViewItem) -> Unit,
    ) : AbsListItemAdapterDelegate<CropExpensesViewItem, CropExpensesItem, ViewHolder<TextView>>() {

        override fun isForViewType(item: CropExpensesItem, items: MutableList<CropExpensesItem>, position: Int) =
            item is CropExpensesViewItem

        override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
            TextView(parent.context).apply { layoutParams = matchWidth() }
        )

        override fun onBindViewHolder(item: CropExpensesViewItem, holder: ViewHolder<TextView>, payloads: MutableList<Any>) {
            val context = holder.view.context
            // Builds one line per part that is present: type name, name, medium date, and currency
            // with price; listOfNotNull drops a missing name or date. Example: no name, no date,
            // symbol "$" and price 120 give two lines, the type name and "$120".
            holder.view.text = listOfNotNull(
                context.getString(ExpenseTypePresentation[item.expenseType].nameRes),
                item.expensesName,
                item.expenseDate?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) },
                "${item.currencySymbol.orEmpty()}${item.priceValue}",
            ).joinToString("\n")
            // The background follows the row's place in its group: top, middle, bottom or single.
            holder.view.setBackgroundResource(item.relativePosition.backgroundRes)
            // Set on every bind so the click reports this item, with the row view as the anchor.
            holder.view.setOnClickListener { onExpenseClicked(it, item) }
        }
    }

    class TotalDelegate : AbsListItemAdapterDelegate<CropExpensesTotalItem, CropExpensesItem, ViewHolder<TextView>>() {

        override fun isForViewType(item: CropExpensesItem, items: MutableList<CropExpensesItem>, position: Int) =
            item is CropExpensesTotalItem

        override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(TextView(parent.context).apply { layoutParams = matchWidth() })

        override fun onBindViewHolder(item: CropExpensesTotalItem, holder: ViewHolder<TextView>, payloads: MutableList<Any>) {
            // Shows the pre-formatted total as it is.
            holder.view.text = item.totalExpenseText
        }
    }

    class TotalProfitDelegate : AbsListItemAdapterDelegate<CropExpensesTotalProfitItem, CropExpensesItem, ViewHolder<TextView>>() {

        override fun isForViewType(item: CropExpensesItem, items: MutableList<CropExpensesItem>, position: Int) =
            item is CropExpensesTotalProfitItem

        override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(TextView(parent.context).apply { layoutParams = matchWidth() })

        override fun onBindViewHolder(item: CropExpensesTotalProfitItem, holder: ViewHolder<TextView>, payloads: MutableList<Any>) {
            // Wraps the pre-formatted profit in the total profit string.
            holder.view.text = holder.view.context.getString(R.string.profit_calculator_total_profit, item.totalProfitText)
        }
    }
}
