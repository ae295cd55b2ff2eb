/*
 * Builds two list adapter delegates for one mixed list of pathogen items: one shows section header
 * rows, the other shows pathogen rows the user can select. The DSL picks a delegate by each item's
 * concrete type, so the adapter needs both registered to show the whole list. A click only reports
 * the pathogen id to the caller. The row's checked and enabled look comes from the item, so the
 * caller must submit an updated list for a new selection to show.
 */
package com.lanrotro.plantix.pesticides.delegate

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.lanrotro.plantix.pesticides.databinding.ProductPathogenSectionHeaderItemBinding
import com.lanrotro.plantix.pesticides.databinding.ProductPathogenSelectionItemBinding
import com.lanrotro.plantix.pesticides.model.ProductPathogenItem
import com.lanrotro.plantix.pesticides.model.ProductPathogenSectionHeadItem
import com.lanrotro.plantix.pesticides.model.ProductPathogenSelectionItem

object ProductPathogenSelectionItemDelegateFactory {

    fun createPathogenSectionHeadItemDelegate(): AdapterDelegate<List<ProductPathogenItem>> {
        return adapterDelegateViewBinding<ProductPathogenSectionHeadItem, ProductPathogenItem, ProductPathogenSectionHeaderItemBinding>(
            { layoutInflater, parent ->
                ProductPathogenSectionHeaderItemBinding.inflate(layoutInflater, parent, false)
            }
        ) {
            bind {
                // The header layout's root view is itself the text view, so the title goes
                // straight onto it.
                binding.root.text = item.sectionHeadTitle
            }
        }
    }

    fun createPathogenSelectionItemDelegate(
        onSelectPathogen: (pathogenId: Int) -> Unit
    ): AdapterDelegate<List<ProductPathogenItem>> {
        return adapterDelegateViewBinding<ProductPathogenSelectionItem, ProductPathogenItem, ProductPathogenSelectionItemBinding>(
            { layoutInflater, parent ->
                ProductPathogenSelectionItemBinding.inflate(layoutInflater, parent, false)
            }
        ) {
            // This is set once per view holder, but `item` is read at click time, so it reports
            // whichever item is bound then.
            binding.root.setOnClickListener {
                onSelectPathogen(item.pathogenId)
            }
            bind {
                binding.pathogenName.text = item.pathogenName
                binding.radioButton.isChecked = item.isSelected
                binding.radioButton.isSelected = item.isSelected
                binding.root.isSelected = item.isSelected
                // The selected row stops being clickable, so tapping the current choice again does
                // not fire the callback.
                binding.root.isClickable = !item.isSelected
                binding.root.isEnabled = item.isEnabled
                // Disabled rows are dimmed to 30% opacity.
                binding.root.alpha = if (item.isEnabled) 1f else 0.30f
            }
        }
    }
}
