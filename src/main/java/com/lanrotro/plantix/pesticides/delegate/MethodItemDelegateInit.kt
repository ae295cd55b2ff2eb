/*
 * Sets up the application method row. Its title is fixed and set once per view holder. Each bind
 * maps the item's application method through ApplicationMethodPresentation to a name and an icon
 * resource, and shows both.
 */
package com.lanrotro.plantix.pesticides.delegate

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.lanrotro.plantix.pesticide_ui.ApplicationMethodPresentation
import com.lanrotro.plantix.pesticides.databinding.ProductInstructionsTextItemBinding
import com.lanrotro.plantix.pesticides.model.PesticideDetailsApplicationMethodItem
import com.lanrotro.plantix.res.R

internal object MethodItemDelegateInit :
    (AdapterDelegateViewBindingViewHolder<PesticideDetailsApplicationMethodItem,
            ProductInstructionsTextItemBinding>) -> Unit {

    override fun invoke(
        viewHolder: AdapterDelegateViewBindingViewHolder<PesticideDetailsApplicationMethodItem, ProductInstructionsTextItemBinding>,
    ) {
        // The title does not depend on the item, so it is set once, outside the bind block.
        viewHolder.binding.root.setTitle(
            viewHolder.getString(R.string.plant_protection_product_application_method)
        )
        // Runs on every rebind. A recycled holder therefore gets its text and icon replaced with
        // those of the current item's method.
        viewHolder.bind {
            val applicationMethodPresenter =
                ApplicationMethodPresentation.get(viewHolder.item.applicationMethod)
            viewHolder.binding.root.setText(viewHolder.getString(applicationMethodPresenter.nameRes))
            viewHolder.binding.root.setIconRes(applicationMethodPresenter.iconRes)
        }
    }
}
