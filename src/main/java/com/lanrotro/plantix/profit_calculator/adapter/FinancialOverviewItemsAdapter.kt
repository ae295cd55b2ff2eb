/*
 * Drives one section of the financial overview list, pairing each row kind with its delegate and
 * the callbacks it uses. Every callback defaults to a no-op, so a section can be built with only
 * the callbacks its rows need. Rows live in a mutable backing list that update replaces in place
 * after computing a DiffUtil result, which is then dispatched to the adapter.
 */
package com.lanrotro.plantix.profit_calculator.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.profit_calculator.delegate.FinancialOverviewDelegateFactory
import com.lanrotro.plantix.profit_calculator.model.FinancialOverviewItem
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * Adapter of one section of the financial overview. View types are fixed: the fragment's boarding
 * looks up the estimated profit (2) and the first crop (4). The loading delegate takes any item,
 * so it has the highest type and is asked last.
 */
class FinancialOverviewItemsAdapter(
    onShowEstimatedProfitTooltip: (View) -> Unit = {},
    onProfitGraphCropClick: (position: Int) -> Unit = {},
    onAddCrop: (focusCrops: List<Crop>, otherCrops: List<Crop>) -> Unit = { _, _ -> },
    onLongPress: (deleteModeEnabled: Boolean) -> Unit = {},
    onExpenseClicked: (Crop) -> Unit = {},
    onDeleteCrop: (Crop) -> Unit = {},
    onFeedbackGiven: (FeedbackUserRating) -> Unit = {},
) : ListDelegationAdapter<List<FinancialOverviewItem>>() {

    // Assigned once to items and only mutated afterwards, so the delegates always see the rows
    // last passed to update.
    private val itemList = mutableListOf<FinancialOverviewItem>()

    init {
        items = itemList
        // Because callbacks default to no-ops, a section built without onDeleteCrop still gets the
        // crop row delegate. In that case its delete action simply does nothing.
        delegatesManager
            .addDelegate(0, FinancialOverviewDelegateFactory.createCropHeadItemDelegate(onAddCrop, onLongPress))
            .addDelegate(1, FinancialOverviewDelegateFactory.createTotalCropsProfitItemDelegate(onProfitGraphCropClick))
            .addDelegate(2, FinancialOverviewDelegateFactory.createEstimatedTotalProfitItemDelegate(onShowEstimatedProfitTooltip))
            .addDelegate(3, FinancialOverviewDelegateFactory.createFeedbackItemDelegate(onFeedbackGiven))
            .addDelegate(4, FinancialOverviewDelegateFactory.createCropItemDelegate(onExpenseClicked, onDeleteCrop))
            .addDelegate(5, FinancialOverviewDelegateFactory.createLoadingItemDelegate())
    }

    fun update(newItems: List<FinancialOverviewItem>) {
        // The diff runs synchronously against the current rows before they are replaced. Rows
        // matching by isSameItem but not isSameContent are reported as changes, so their views are
        // rebound in place.
        val diff = DiffUtil.calculateDiff(object : SimpleDiffCallback<FinancialOverviewItem>(itemList, newItems) {
            override fun areItemsTheSame(oldItem: FinancialOverviewItem, newItem: FinancialOverviewItem) =
                oldItem.isSameItem(newItem)

            override fun areContentsTheSame(oldItem: FinancialOverviewItem, newItem: FinancialOverviewItem) =
                oldItem.isSameContent(newItem)
        })
        // The rows are swapped before dispatch, because the RecyclerView reads the new positions
        // from this list while handling the notifications.
        itemList.clear()
        itemList.addAll(newItems)
        diff.dispatchUpdatesTo(this)
    }
}
