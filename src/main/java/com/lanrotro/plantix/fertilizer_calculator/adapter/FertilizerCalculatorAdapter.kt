/*
 * Shows the calculator screen's rows in one RecyclerView through adapter delegates, one per row
 * kind, each given the callback its row needs. The fragment replaces the whole list with update,
 * which diffs it against the current one, and finds rows with positionOfFirst.
 */
package com.lanrotro.plantix.fertilizer_calculator.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.fertilizer_calculator.delegate.FertilizerCalculatorItemDelegateFactory
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorSchemeItem
import com.lanrotro.plantix.fertilizer_calculator.ui.CalculatorInputView
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * The calculator screen: crop, input, then the hint, state or mixes of the result.
 */
class FertilizerCalculatorAdapter(
    onCropSelected: (Crop) -> Unit,
    onInputCreated: (CalculatorInputView) -> Unit,
    onSchemeClicked: (FertilizerCalculatorSchemeItem) -> Unit,
    onRetry: () -> Unit,
) : ListDelegationAdapter<List<FertilizerCalculatorItem>>() {

    /**
     * The adapter's items property points at this same list, so the list is changed in place
     * instead of being reassigned.
     */
    private val itemList = mutableListOf<FertilizerCalculatorItem>()

    init {
        items = itemList
        // Delegates are added without explicit view types, so the delegates manager assigns them
        // in the order they are added.
        delegatesManager
            .addDelegate(FertilizerCalculatorItemDelegateFactory.CropSelectionDelegate(onCropSelected))
            .addDelegate(FertilizerCalculatorItemDelegateFactory.InputDelegate(onInputCreated))
            .addDelegate(FertilizerCalculatorItemDelegateFactory.HintDelegate())
            .addDelegate(FertilizerCalculatorItemDelegateFactory.LoadingDelegate())
            .addDelegate(FertilizerCalculatorItemDelegateFactory.StateDelegate(onRetry))
            .addDelegate(FertilizerCalculatorItemDelegateFactory.SchemeDelegate(onSchemeClicked))
    }

    fun update(newItems: List<FertilizerCalculatorItem>) {
        // The diff is computed while itemList still holds the old rows. Clearing first would
        // compare the new list against itself, since the callback receives this same list.
        val diff = DiffUtil.calculateDiff(object : SimpleDiffCallback<FertilizerCalculatorItem>(itemList, newItems) {
            override fun areItemsTheSame(oldItem: FertilizerCalculatorItem, newItem: FertilizerCalculatorItem) =
                oldItem.isSameItem(newItem)

            override fun areContentsTheSame(oldItem: FertilizerCalculatorItem, newItem: FertilizerCalculatorItem) =
                oldItem.isSameContent(newItem)
        })
        itemList.clear()
        itemList.addAll(newItems)
        diff.dispatchUpdatesTo(this)
    }

    /**
     * Returns -1 when no row matches.
     */
    fun positionOfFirst(predicate: (FertilizerCalculatorItem) -> Boolean): Int = itemList.indexOfFirst(predicate)
}
