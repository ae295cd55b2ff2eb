/*
 * Builds the list adapter delegates that render a shop's items, one delegate per DukaanShopItem
 * subclass. Each delegate inflates its own view binding, claims a list position only when the item
 * there is its subclass, and turns taps into calls to callbacks supplied by the caller, usually
 * tagged with the item's shopId. All three return AdapterDelegate<List<DukaanShopItem>>, so they
 * can be combined in one adapter over a mixed list.
 */
package com.lanrotro.plantix.partner_dukaan.delegate

import android.view.View
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.dukaan_ui.DukaanProductCategoryPresentation
import com.lanrotro.plantix.dukaan_ui.databinding.DukaanProductsRowViewBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanCategoryHeadItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanShopNavButtonBinding
import com.lanrotro.plantix.partner_dukaan.model.DukaanShopDetailsNavButtonItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanShopItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanShopProductCategoryHeadItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanShopProductsRowItem

object DukaanShopItemsDelegateFactory {

    internal fun createProductCategoryHeadItemDelegate(
        onCategoryClicked: (category: DukaanProductCategory, shopId: Int) -> Unit
    ): AdapterDelegate<List<DukaanShopItem>> = adapterDelegateViewBinding<DukaanShopProductCategoryHeadItem, DukaanShopItem, DukaanCategoryHeadItemBinding>(
        viewBinding = {layoutInflater, root ->
            DukaanCategoryHeadItemBinding.inflate(layoutInflater, root, false)
        },
        on = { item, _, _ ->
            item is DukaanShopProductCategoryHeadItem
        },
        block = {
            bind {
                // The category's presentation supplies the name text, icon and icon background
                // together, so all three always match the bound category.
                val categoryPresentation = DukaanProductCategoryPresentation[item.category]
                binding.name.setText(categoryPresentation.nameRes)
                binding.icon.setImageResource(categoryPresentation.iconRes)
                binding.icon.setBackgroundResource(categoryPresentation.iconBackgroundRes)

                // Both branches set the button's visibility explicitly because views are recycled:
                // a row last bound to an item with the button would otherwise keep showing it.
                if (item.showViewAllButton) {
                    // One listener is shared by the button and the whole row, so both report the
                    // same category and shopId, captured from the item at bind time.
                    val onItemClick = View.OnClickListener {
                        onCategoryClicked(item.category, item.shopId)
                    }
                    // The whole row opens the category, not only the button.
                    binding.viewAllButton.isVisible = true
                    binding.viewAllButton.setOnClickListener(onItemClick)
                    binding.root.setOnClickListener(onItemClick)
                } else {
                    binding.viewAllButton.isVisible = false
                    binding.root.isClickable = false
                }
            }
        }
    )

    internal fun createNavButtonItemDelegate(
        onNavigateToDetailsClicked: () -> Unit
    ): AdapterDelegate<List<DukaanShopItem>> = adapterDelegateViewBinding<DukaanShopDetailsNavButtonItem, DukaanShopItem, DukaanShopNavButtonBinding>(
        viewBinding = {layoutInflater, root ->
            DukaanShopNavButtonBinding.inflate(layoutInflater, root, false)
        },
        on = { item, _, _ ->
            item is DukaanShopDetailsNavButtonItem
        },
        block = {
            binding.root.setOnClickListener {
                onNavigateToDetailsClicked()
            }
        }
    )

    internal fun createProductsRowItemDelegate(
        onProductClicked: (product: DukaanProduct, shopId: Int) -> Unit,
        onCategoryClicked: (category: DukaanProductCategory, shopId: Int) -> Unit,
    ): AdapterDelegate<List<DukaanShopItem>> = adapterDelegateViewBinding<DukaanShopProductsRowItem, DukaanShopItem, DukaanProductsRowViewBinding>(
        viewBinding = {inflater, root ->
            DukaanProductsRowViewBinding.inflate(inflater, root, false)
        },
        on = { item, _, _ ->
            item is DukaanShopProductsRowItem
        },
        block = {
            bind {
                // Listeners are set again on every bind so that they capture the current item's
                // shopId and category, not those of the item this recycled view showed before.
                // Each tapped product is reported with the row's shopId.
                binding.root.setOnRowItemClick { uiItem ->
                    onProductClicked(uiItem.product, item.shopId)
                }
                binding.root.setOnViewAllClicked {
                    onCategoryClicked(item.category, item.shopId)
                }
                // The showViewAll flag is handed to the row view, which itself decides whether its
                // view-all control appears. Taps on that control reach onCategoryClicked through
                // the listener above.
                binding.root.bindProducts(
                    products = item.productRowItems,
                    bindViewAllButton = item.showViewAll
                )
            }
        }
    )
}
