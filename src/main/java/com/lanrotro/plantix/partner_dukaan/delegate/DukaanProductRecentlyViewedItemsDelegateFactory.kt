/*
 * Builds the two adapter delegates for the recently viewed list. One shows each product as a card
 * and passes taps on to the caller. The other shows a fixed header with a title, a description, a
 * background and an icon. Both delegates work on lists of DukaanProductRecentlyViewedItem, and
 * each one claims only the rows whose type matches its first type argument.
 */
package com.lanrotro.plantix.partner_dukaan.delegate

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.dukaan_ui.databinding.DukaanProductCardItemBinding
import com.lanrotro.plantix.partner_dukaan.databinding.DukaanCategoryDescriptionItemBinding
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductRecentlyViewedItem
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductRecentlyViewedItemsDescription
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductRecentlyViewedProductItem
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.dukaan_ui.R as DukaanUiR
import com.lanrotro.plantix.ui.R as UiR

object DukaanProductRecentlyViewedItemsDelegateFactory {

    /**
     * The click listener reads `item` when the tap happens, not when the view holder is created,
     * so a recycled card reports the product it currently shows.
     */
    internal fun createProductItemDelegate(
        onProductClicked: (product: DukaanProduct) -> Unit
    ): AdapterDelegate<List<DukaanProductRecentlyViewedItem>> {
        return adapterDelegateViewBinding<
                DukaanProductRecentlyViewedProductItem,
                DukaanProductRecentlyViewedItem,
                DukaanProductCardItemBinding>(
            { layoutInflater, parent ->
                DukaanProductCardItemBinding.inflate(layoutInflater, parent, false)
            }
        ) {
            // Copied into a local once, so the listener and the bind block below both use the same
            // binding of this view holder.
            val binding = binding
            binding.root.apply {
                // Inflating with the parent but without attaching gives the root parent-generated
                // layout params. Reassigning them applies the WRAP_CONTENT height over whatever
                // height the card layout declares.
                layoutParams = layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                setOnClickListener {
                    onProductClicked(item.productRowItem.product)
                }
            }
            // Runs on every rebind, unlike the setup above, which runs once per created view
            // holder.
            bind {
                binding.root.bindItem(item.productRowItem)
            }
        }
    }

    /**
     * Every view this delegate shows is filled once at creation from fixed resources and has no
     * bind block, so each description row looks the same whatever data the item holds.
     */
    internal fun createDescriptionItemDelegate(): AdapterDelegate<List<DukaanProductRecentlyViewedItem>> {
        return adapterDelegateViewBinding<
                DukaanProductRecentlyViewedItemsDescription,
                DukaanProductRecentlyViewedItem,
                DukaanCategoryDescriptionItemBinding>(
            { layoutInflater, parent ->
                DukaanCategoryDescriptionItemBinding.inflate(layoutInflater, parent, false)
            }
        ) {
            binding.name.setText(R.string.dukaan_products_recently_viewed)
            binding.text.setText(R.string.dukaan_products_recently_viewed_description)
            binding.root.setBackgroundResource(DukaanUiR.drawable.dukaan_recently_viewed_background)
            binding.icon.setImageResource(R.drawable.ic_access_time)
            // The tint is resolved from the view holder's context, so it follows that context's
            // theme and configuration.
            binding.icon.imageTintList =
                ContextCompat.getColorStateList(context, UiR.color.neutrals_black)
        }
    }
}
