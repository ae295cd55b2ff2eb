/*
 * Feeds the crop expenses RecyclerView through adapter delegates, one per row kind, each given
 * only the callbacks that row needs. The adapter keeps its own mutable list as the items it
 * exposes. update diffs a new list against that list, swaps the contents in place and dispatches
 * only the changed positions.
 */
package com.lanrotro.plantix.profit_calculator.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.lanrotro.plantix.domain.profit_calculator.YieldUnit
import com.lanrotro.plantix.profit_calculator.delegate.CropExpensesDelegateFactory
import com.lanrotro.plantix.profit_calculator.model.CropExpensesItem
import com.lanrotro.plantix.profit_calculator.model.CropExpensesViewItem
import com.lanrotro.plantix.profit_calculator.ui.CropExpenseInputView
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * Rows of the crop expenses screen: yield and price, the add button and input, the expenses, the
 * totals.
 */
class CropExpensesItemsAdapter(
    onYieldChanged: (yieldAmount: Long?, pricePerUnit: Long?, unit: YieldUnit) -> Unit,
    onAddClicked: () -> Unit,
    onInputCreated: (CropExpenseInputView) -> Unit,
    onSaveExpense: (CropExpenseInputView) -> Unit,
    onExpenseClicked: (anchor: View, item: CropExpensesViewItem) -> Unit,
) : ListDelegationAdapter<List<CropExpensesItem>>() {

    /**
     * This same instance is assigned to items in init and later mutated rather than replaced, so
     * the delegation adapter always reads the current rows.
     */
    private val itemList = mutableListOf<CropExpensesItem>()

    init {
        items = itemList
        // Explicit view types 0 to 5 give each row kind a fixed type number, independent of the
        // order in which the delegates are added.
        delegatesManager
            .addDelegate(0, CropExpensesDelegateFactory.YieldInputDelegate(onYieldChanged))
            .addDelegate(1, CropExpensesDelegateFactory.AddButtonDelegate(onAddClicked))
            .addDelegate(2, CropExpensesDelegateFactory.AddNewDelegate(onInputCreated, onSaveExpense))
            .addDelegate(3, CropExpensesDelegateFactory.ExpenseDelegate(onExpenseClicked))
            .addDelegate(4, CropExpensesDelegateFactory.TotalDelegate())
            .addDelegate(5, CropExpensesDelegateFactory.TotalProfitDelegate())
    }

    fun update(newItems: List<CropExpensesItem>) {
        // Computed on the calling thread against the old rows, before they are replaced. Identity
        // comes from isSameItem and content from isSameContent, so a row judged the same but with
        // changed content is rebound, not removed and reinserted.
        val diff = DiffUtil.calculateDiff(object : SimpleDiffCallback<CropExpensesItem>(itemList, newItems) {
            override fun areItemsTheSame(oldItem: CropExpensesItem, newItem: CropExpensesItem) =
                oldItem.isSameItem(newItem)

            override fun areContentsTheSame(oldItem: CropExpensesItem, newItem: CropExpensesItem) =
                oldItem.isSameContent(newItem)
        })
        // The backing list must hold the new rows before dispatching, because the notifications
        // make the RecyclerView read positions from it.
        itemList.clear()
        itemList.addAll(newItems)
        diff.dispatchUpdatesTo(this)
    }
}
