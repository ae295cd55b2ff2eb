/*
 * Lists the crop selection rows through an adapter-delegates manager, with one delegate per view
 * type; the crop and focus-crops delegates get the same toggle callback. The base class reads one
 * mutable list that is never reassigned. updateItems diffs that list against the new contents,
 * refills it in place and then dispatches the changes.
 */
package com.lanrotro.plantix.community.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter
import com.lanrotro.plantix.community.delegate.CommunityFilterCropItemDelegateFactory
import com.lanrotro.plantix.community.model.CommunityFilterCropSelectionItem
import com.lanrotro.plantix.community.model.CommunityFilterCropSelectionItem.Companion.VIEW_TYPE_CROP
import com.lanrotro.plantix.community.model.CommunityFilterCropSelectionItem.Companion.VIEW_TYPE_FOCUS_CROPS
import com.lanrotro.plantix.community.model.CommunityFilterCropSelectionItem.Companion.VIEW_TYPE_HEAD
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * The community filter's crop list; onSelectCrop gets each toggled crop with its new state.
 */
class CropSelectionDelegateAdapter(onSelectCrop: (Crop, Boolean) -> Unit) :
    AbsDelegationAdapter<List<CommunityFilterCropSelectionItem>>() {

    /**
     * Handed to the base class once in init, so every later change has to go into this same
     * instance.
     */
    private val itemList = mutableListOf<CommunityFilterCropSelectionItem>()

    init {
        items = itemList
        with(CommunityFilterCropItemDelegateFactory) {
            // Fixed view types, which CommunityFilterCropSelectionItem.getSpanCount reads.
            delegatesManager.addDelegate(VIEW_TYPE_HEAD, createHeadItemDelegate())
            delegatesManager.addDelegate(VIEW_TYPE_CROP, createCropItemDelegate(onSelectCrop))
            delegatesManager.addDelegate(VIEW_TYPE_FOCUS_CROPS, createFocusCropsItemDelegate(onSelectCrop))
        }
    }

    override fun getItemCount(): Int = itemList.size

    fun updateItems(items: List<CommunityFilterCropSelectionItem>) {
        // calculateDiff reads itemList during this call, so it must run before the list is
        // cleared; after clearing, the old side would be empty.
        val result = DiffUtil.calculateDiff(SimpleDiffCallback.Default(itemList, items))
        itemList.clear()
        itemList.addAll(items)
        // Dispatched only once the list holds the new items, because the notified rows are rebound
        // from it.
        result.dispatchUpdatesTo(this)
    }
}
