/*
 * Renders a mixed list of home items through delegates. Each delegate from the factory handles one
 * kind of row under a fixed view type and gets only the click callbacks its row uses. The adapter
 * owns one mutable list and hands it to the base class once. updateItems diffs new items against a
 * snapshot and then refills that same list, so the base class keeps reading the object it was
 * given.
 */
package com.lanrotro.plantix.partner_dukaan.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.DukaanShop
import com.lanrotro.plantix.partner_dukaan.delegate.DukaanHomeItemsDelegateFactory
import com.lanrotro.plantix.partner_dukaan.model.DukaanHomeItem
import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback

/**
 * The rows of the shop home and of the shops list. Every callback defaults to a no-op, so a screen
 * only passes handlers for the rows it shows.
 */
internal class DukaanHomeItemsAdapter(
    onShareInviteFriendClicked: () -> Unit = {},
    onGetDukaanAppClicked: () -> Unit = {},
    onCallRetailerClicked: (retailerId: Int) -> Unit = {},
    onRequestLocationClicked: () -> Unit = {},
    onRetryClicked: () -> Unit = {},
    onShopClicked: (shop: DukaanShop) -> Unit = { onCallRetailerClicked(it.id) },
    onViewAllShopsClicked: () -> Unit = {},
    onCategoryClicked: (category: DukaanProductCategory) -> Unit = {},
    onProductClicked: (product: DukaanProduct) -> Unit = {},
) : ListDelegationAdapter<List<DukaanHomeItem>>() {

    // This is the same instance as items, so its contents are what the adapter displays. Assigning
    // items to another list would leave updateItems changing a list that is no longer shown.
    private val itemList = mutableListOf<DukaanHomeItem>()

    init {
        items = itemList
        // View type numbers must stay unique; the shops list's divider decoration reads 4 and 8.
        with(delegatesManager) {
            // onRequestLocationClicked serves both location rows, and onViewAllShopsClicked is
            // wired into three delegates: shops head, shops row and browse shops.
            addDelegate(0, DukaanHomeItemsDelegateFactory.createLocationPermissionItemDelegate(onRequestLocationClicked))
            addDelegate(1, DukaanHomeItemsDelegateFactory.createLocationServiceItemDelegate(onRequestLocationClicked))
            addDelegate(2, DukaanHomeItemsDelegateFactory.createErrorItemDelegate(onRetryClicked))
            addDelegate(3, DukaanHomeItemsDelegateFactory.createShopsRowHeadItemDelegate(onViewAllShopsClicked))
            // Unless a handler is passed, a shop click falls back to onCallRetailerClicked with
            // the shop's id.
            addDelegate(4, DukaanHomeItemsDelegateFactory.createShopsRowItemDelegate(onShopClicked, onViewAllShopsClicked))
            addDelegate(5, DukaanHomeItemsDelegateFactory.createProductCategoryHeadItemDelegate(onCategoryClicked))
            addDelegate(6, DukaanHomeItemsDelegateFactory.createProductsRowItemDelegate(onProductClicked, onCategoryClicked))
            addDelegate(7, DukaanHomeItemsDelegateFactory.createEmptyCategoryItemDelegate())
            addDelegate(8, DukaanHomeItemsDelegateFactory.createBrowseShopsItemDelegate(onViewAllShopsClicked))
            addDelegate(9, DukaanHomeItemsDelegateFactory.createProductLoadErrorItemDelegate(onRetryClicked))
            addDelegate(10, DukaanHomeItemsDelegateFactory.createQualityCheckedBannerItemDelegate())
            addDelegate(11, DukaanHomeItemsDelegateFactory.createJoinPartnerItemDelegate(onShareInviteFriendClicked, onGetDukaanAppClicked))
            addDelegate(12, DukaanHomeItemsDelegateFactory.createAdvertisementItemDelegate())
        }
    }

    /**
     * The diff runs against the old items before the list is replaced in place.
     */
    fun updateItems(items: List<DukaanHomeItem>) {
        // toList copies the current items, because itemList is cleared next and the diff must
        // compare against the old contents.
        val diffResult = DiffUtil.calculateDiff(PayloadDiffCallback.Default(itemList.toList(), items))
        itemList.clear()
        itemList.addAll(items)
        // Dispatched after the list holds the new items, so the notifications match what item
        // count and binding now read.
        diffResult.dispatchUpdatesTo(this)
    }
}
