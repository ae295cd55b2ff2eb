/*
 * Shows a retailer's product rows through three delegates keyed by view types 0, 1 and 2, and
 * passes taps on products, categories and the shop-details button to the given callbacks. The
 * product-row delegate receives both the product and the category callback. updateItems refills
 * itemList, which init made the adapter's items, and dispatches a diff built with
 * PayloadDiffCallback.
 */
package com.lanrotro.plantix.partner_dukaan.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.partner_dukaan.delegate.DukaanShopItemsDelegateFactory
import com.lanrotro.plantix.partner_dukaan.model.DukaanShopItem
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback

/**
 * The rows of a retailer's products tab: category heads, product rows and the button to the shop
 * details. The second callback argument is the shop id the row belongs to.
 */
internal class DukaanShopProductItemsAdapter(
    onProductClicked: (product: DukaanProduct, position: Int) -> Unit,
    onCategoryClicked: (category: DukaanProductCategory, position: Int) -> Unit,
    onShopDetailsClicked: () -> Unit,
) : ListDelegationAdapter<List<DukaanShopItem>>() {

    private val itemList = mutableListOf<DukaanShopItem>()

    init {
        items = itemList
        with(delegatesManager) {
            addDelegate(0, DukaanShopItemsDelegateFactory.createProductCategoryHeadItemDelegate(onCategoryClicked))
            addDelegate(1, DukaanShopItemsDelegateFactory.createProductsRowItemDelegate(onProductClicked, onCategoryClicked))
            addDelegate(2, DukaanShopItemsDelegateFactory.createNavButtonItemDelegate(onShopDetailsClicked))
        }
    }

    fun updateItems(items: List<DukaanShopItem>) {
        // toList takes a snapshot of the old rows, so the diff callback keeps them after itemList
        // is cleared below. The diff is dispatched only once itemList holds the new rows.
        val diffResult = DiffUtil.calculateDiff(PayloadDiffCallback.Default(itemList.toList(), items))
        itemList.clear()
        itemList.addAll(items)
        diffResult.dispatchUpdatesTo(this)
    }
}
