/*
 * Shows recently viewed products through two adapter delegates, one for the description row and
 * one for product cards, and sends product taps to the given callback. init points the adapter's
 * items property at itemList, so updateItems changes the rows by refilling that list and then
 * dispatching a DiffUtil result.
 */
package com.lanrotro.plantix.partner_dukaan.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.partner_dukaan.delegate.DukaanProductRecentlyViewedItemsDelegateFactory
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductRecentlyViewedItem
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * The recently viewed list: the description row (view type 0) and product cards (view type 1, two
 * to a row in the fragment's grid).
 */
internal class DukaanProductRecentlyViewedItemsAdapter(
    onProductClicked: (product: DukaanProduct) -> Unit,
) : ListDelegationAdapter<List<DukaanProductRecentlyViewedItem>>() {

    private val itemList = mutableListOf<DukaanProductRecentlyViewedItem>()

    init {
        items = itemList
        delegatesManager.addDelegate(0, DukaanProductRecentlyViewedItemsDelegateFactory.createDescriptionItemDelegate())
        delegatesManager.addDelegate(1, DukaanProductRecentlyViewedItemsDelegateFactory.createProductItemDelegate(onProductClicked))
    }

    /**
     * Here the parameter items shadows the adapter's items property, which still points at
     * itemList.
     */
    fun updateItems(items: List<DukaanProductRecentlyViewedItem>) {
        val diffResult = DiffUtil.calculateDiff(SimpleDiffCallback.Default(itemList, items))
        itemList.clear()
        itemList.addAll(items)
        diffResult.dispatchUpdatesTo(this)
    }
}
