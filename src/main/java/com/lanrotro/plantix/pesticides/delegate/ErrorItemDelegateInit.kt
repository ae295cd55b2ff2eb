/*
 * Sets up the error row of the application instructions list. The retry handler and padding are
 * applied once, when the view holder is set up, and each bind shows the bound item's failure type.
 */
package com.lanrotro.plantix.pesticides.delegate

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.lanrotro.plantix.error_ui.databinding.ErrorContainerBinding
import com.lanrotro.plantix.pesticides.model.PesticideDetailsApplicationInstructionsErrorItem
import com.lanrotro.plantix.ui.utils.dpToPx

/**
 * Wires an error row once per view holder; only the error shown changes with the bound item.
 */
internal class ErrorItemDelegateInit(
    private val onRetryLoadButtonClicked: () -> Unit,
) : (AdapterDelegateViewBindingViewHolder<PesticideDetailsApplicationInstructionsErrorItem,
        ErrorContainerBinding>) -> Unit {

    override fun invoke(
        viewHolder: AdapterDelegateViewBindingViewHolder<PesticideDetailsApplicationInstructionsErrorItem, ErrorContainerBinding>,
    ) {
        // The handler is registered once per holder, so every reuse of the row retries through the
        // same constructor callback.
        viewHolder.binding.root.setOnButtonClicked { onRetryLoadButtonClicked() }
        // Only top and bottom change, to 16 and 24 dp converted with dpToPx and truncated to Int;
        // left and right are read back so they keep their current values.
        viewHolder.binding.root.setPadding(
            /* left = */ viewHolder.binding.root.paddingLeft,
            /* top = */ 16.dpToPx.toInt(),
            /* right = */ viewHolder.binding.root.paddingRight,
            /* bottom = */ 24.dpToPx.toInt(),
        )
        // The bind block runs on every rebind, so viewHolder.item is the item currently shown.
        viewHolder.bind {
            viewHolder.binding.root.bindError(viewHolder.item.failureType)
        }
    }
}
