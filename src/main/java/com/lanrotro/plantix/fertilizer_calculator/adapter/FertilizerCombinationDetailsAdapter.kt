/*
 * Shows the rows of a mix's details through four adapter delegates registered under fixed view
 * types 0 to 3: step header, application instruction, week scheme and products row. updateItems
 * diffs the new rows against the current ones, replaces the list in place and dispatches the
 * changes, with partial payloads for the products row.
 */
package com.lanrotro.plantix.fertilizer_calculator.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.fertilizer_calculator.delegate.FertilizerCombinationDetailsItemDelegateFactory
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCombinationDetailsItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCombinationProductsRowItem
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * Rows of the mix details. View types are fixed, so two adapters of this kind can share a
 * ConcatAdapter without isolating them.
 */
class FertilizerCombinationDetailsAdapter(
    onProductsClicked: (DukaanProduct) -> Unit = {},
    onOrganicFertilizerTypeSelected: (String) -> Unit = {},
    onOrganicFertilizerTypeDeselected: () -> Unit = {},
) : ListDelegationAdapter<List<FertilizerCombinationDetailsItem>>() {

    // Shared with the adapter's items property, so updateItems changes this list rather than
    // reassigning items.
    private val itemList = mutableListOf<FertilizerCombinationDetailsItem>()

    init {
        items = itemList
        delegatesManager
            .addDelegate(0, FertilizerCombinationDetailsItemDelegateFactory.createStepHeadItemDelegate())
            .addDelegate(1, FertilizerCombinationDetailsItemDelegateFactory.createApplicationInstructionItemDelegate())
            .addDelegate(2, FertilizerCombinationDetailsItemDelegateFactory.createSchemeItemDelegate())
            .addDelegate(
                3,
                FertilizerCombinationDetailsItemDelegateFactory.createProductsRowItemDelegate(
                    onProductsClicked,
                    onOrganicFertilizerTypeSelected,
                    onOrganicFertilizerTypeDeselected,
                )
            )
    }

    fun updateItems(newItems: List<FertilizerCombinationDetailsItem>) {
        val diff = DiffUtil.calculateDiff(object : SimpleDiffCallback<FertilizerCombinationDetailsItem>(itemList, newItems) {
            override fun areItemsTheSame(oldItem: FertilizerCombinationDetailsItem, newItem: FertilizerCombinationDetailsItem) =
                oldItem.isSameItem(newItem)

            override fun areContentsTheSame(oldItem: FertilizerCombinationDetailsItem, newItem: FertilizerCombinationDetailsItem) =
                oldItem.isSameContent(newItem)

            /** Products row: 1 when its products changed, 2 when its fertilizer filter changed. */
            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                // DiffUtil asks for a payload only for rows that are the same item with changed
                // contents, so this runs just for those rows.
                val oldItem = oldList[oldItemPosition]
                val newItem = newList[newItemPosition]
                // Any other row returns null, which makes RecyclerView rebind it in full.
                if (oldItem !is FertilizerCombinationProductsRowItem || newItem !is FertilizerCombinationProductsRowItem) {
                    return null
                }
                // Both flags can be set at once, such as {1, 2} when a filter change also changes
                // the shown products. The set is empty when only other fields of the row differ.
                return buildSet {
                    if (oldItem.productRowItems != newItem.productRowItems) add(1)
                    if (oldItem.fertilizerFilterItems != newItem.fertilizerFilterItems) add(2)
                }
            }
        })
        // Replaced only after the diff, since the callback compares against this same list.
        itemList.clear()
        itemList.addAll(newItems)
        diff.dispatchUpdatesTo(this)
    }
}
