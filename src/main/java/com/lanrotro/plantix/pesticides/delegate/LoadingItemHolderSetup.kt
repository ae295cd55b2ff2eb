/*
 * Supplies the setup step for the loading row's view holder, which receives the holder as its only
 * argument and returns nothing.
 */
package com.lanrotro.plantix.pesticides.delegate

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.lanrotro.plantix.pesticides.databinding.ProductLoadingItemBinding
import com.lanrotro.plantix.pesticides.model.PesticideDetailsLoadingItem

internal object LoadingItemHolderSetup : (AdapterDelegateViewBindingViewHolder<PesticideDetailsLoadingItem, ProductLoadingItemBinding>) -> Unit {
    /**
     * The holder's item and binding are available here but deliberately left unused.
     */
    override fun invoke(viewHolder: AdapterDelegateViewBindingViewHolder<PesticideDetailsLoadingItem, ProductLoadingItemBinding>) {
        // The loading item shows a static layout; nothing to bind.
    }
}
