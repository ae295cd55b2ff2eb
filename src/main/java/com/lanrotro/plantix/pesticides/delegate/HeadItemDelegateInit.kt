/*
 * Initialiser for the application instructions head row's view holder. It sets nothing and
 * registers no bind block, so the head row shows only its inflated layout and does not change with
 * the bound item.
 */
package com.lanrotro.plantix.pesticides.delegate

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.lanrotro.plantix.pesticides.databinding.ProductApplicationInstructionsHeadItemBinding
import com.lanrotro.plantix.pesticides.model.PesticideDetailsApplicationInstructionsHeadItem

internal object HeadItemDelegateInit :
    (AdapterDelegateViewBindingViewHolder<PesticideDetailsApplicationInstructionsHeadItem,
            ProductApplicationInstructionsHeadItemBinding>) -> Unit {

    override fun invoke(
        viewHolder: AdapterDelegateViewBindingViewHolder<PesticideDetailsApplicationInstructionsHeadItem, ProductApplicationInstructionsHeadItemBinding>,
    ) {

    }
}
