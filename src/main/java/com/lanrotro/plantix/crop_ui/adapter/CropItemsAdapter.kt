/*
 * Shows a list of crop-selection rows by handing each row to one of four adapter delegates, chosen
 * by the row's item type. The adapter owns one mutable list that also serves as its items.
 * updateItems diffs that list against the new rows, swaps in the new contents, then sends the
 * computed changes to the RecyclerView. Taps on crop rows go to the callback given at
 * construction.
 */
package com.lanrotro.plantix.crop_ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter
import com.lanrotro.plantix.crop_ui.delegate.CropSelectionItemDelegateFactory
import com.lanrotro.plantix.crop_ui.model.CropSelectionItem
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

internal class CropItemsAdapter(onCropClicked: (Crop) -> Unit = {}) : AbsDelegationAdapter<List<CropSelectionItem>>() {

    private val itemList = mutableListOf<CropSelectionItem>()

    init {
        // The delegates read from items, so it must be this same list instance; updateItems then
        // changes it in place instead of reassigning it.
        items = itemList
        with(CropSelectionItemDelegateFactory) {
            // The numbers are the view types the delegates are registered under, so each must stay
            // distinct.
            delegatesManager.addDelegate(2, createHintItemDelegate())
            delegatesManager.addDelegate(1, createCropItemDelegate(onCropClicked))
            delegatesManager.addDelegate(0, createHeaderItemDelegate())
            delegatesManager.addDelegate(3, createSectionInfoBoxItemDelegate())
        }
    }

    override fun getItemCount(): Int = itemList.size

    fun updateItems(items: List<CropSelectionItem>) {
        val diffUtil = SimpleDiffCallback.Default(itemList, items)
        // The diff is computed while itemList still holds the old rows, and changes are dispatched
        // only after the list holds the new ones, so the notifications describe the contents the
        // adapter will then bind.
        val result = DiffUtil.calculateDiff(diffUtil)
        itemList.clear()
        itemList.addAll(items)
        result.dispatchUpdatesTo(this)
    }
}
