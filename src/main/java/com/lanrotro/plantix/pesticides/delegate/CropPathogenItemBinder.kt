/*
 * Binds the crop and pathogen selection item: two click listeners hand the holder's current item
 * to the caller's callbacks. A bind block then shows the selected pathogen name or a prompt, shows
 * the selected crop or a crop prompt, and sets which of the two selectors are enabled.
 */
package com.lanrotro.plantix.pesticides.delegate

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.lanrotro.plantix.plant_protection_product_ui.databinding.PppDetailsCropPathogenSelectionItemBinding
import com.lanrotro.plantix.pesticides.model.PesticideDetailsCropPathogenItem
import com.lanrotro.plantix.res.R

class CropPathogenItemBinder(
    private val onSelectCrop: (PesticideDetailsCropPathogenItem) -> Unit,
    private val onSelectPathogen: (PesticideDetailsCropPathogenItem) -> Unit
) : (AdapterDelegateViewBindingViewHolder<PesticideDetailsCropPathogenItem, PppDetailsCropPathogenSelectionItemBinding>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<PesticideDetailsCropPathogenItem, PppDetailsCropPathogenSelectionItemBinding>) {
        // Listeners are set once per holder and read holder.item at click time, so they always
        // pass the item bound last.
        holder.binding.cropSelection.setOnClickListener {
            onSelectCrop(holder.item)
        }
        holder.binding.pathogenSelection.setOnClickListener {
            onSelectPathogen(holder.item)
        }
        holder.bind {
            // Without a selected pathogen the button shows the select-disease prompt string.
            holder.binding.pathogenSelection.setText(holder.item.selectedPathogen?.pathogenName ?: holder.getString(R.string.action_select_disease))

            if (holder.item.selectedCrop != null) {
                holder.binding.cropSelection.bindCrop(holder.item.selectedCrop!!)
                holder.binding.pathogenSelection.isEnabled = holder.item.isEnabled
            } else {
                holder.binding.cropSelection.showSelectACrop()
                holder.binding.pathogenSelection.isEnabled =
                    holder.item.isEnabled && holder.item.selectedPathogen != null
            }
            holder.binding.cropSelection.isEnabled = holder.item.isEnabled
        }
    }
}
