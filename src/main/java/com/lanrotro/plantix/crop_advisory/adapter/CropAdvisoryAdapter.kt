/*
 * Feeds crop advisory items into a RecyclerView through adapter delegates, one per kind of item,
 * each given the click callback it needs. One mutable list backs the base class's items;
 * updateItems diffs against it, swaps in the new contents, then dispatches the changes. As a
 * StickyHeaderHandler it reports that same list as its adapter data.
 */
package com.lanrotro.plantix.crop_advisory.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter
import com.lanrotro.plantix.crop_advisory.delegate.CropAdvisoryItemsDelegateFactory
import com.lanrotro.plantix.crop_advisory.model.CropAdvisoryItem
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventMinimal
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback
import com.lanrotro.plantix.ui.recycler_view.stickyheaders.exposed.StickyHeaderHandler

/**
 * Every callback defaults to a no-op, so a caller passes only those its screen handles.
 */
class CropAdvisoryAdapter(
    onAddSowingDateClicked: () -> Unit = {},
    onCategoryClicked: (CropAdvisoryEventCategory) -> Unit = {},
    onStageHeadClicked: (Int) -> Unit = {},
    onPathogenEventClicked: (Int, String) -> Unit = { _, _ -> },
    onStageEventClicked: (CropAdvisoryEventMinimal) -> Unit = {},
) : AbsDelegationAdapter<List<CropAdvisoryItem>>(),
    StickyHeaderHandler {
    // Single backing list, shared with the base adapter and the sticky header handling; it is
    // changed in place and never reassigned, so all of them see the current contents.
    val itemList = mutableListOf<CropAdvisoryItem>()

    init {
        items = itemList
        with(CropAdvisoryItemsDelegateFactory) {
            // Order is important, as the first delegate that matches is used.
            delegatesManager.addDelegate(createAddSowingDateItemDelegate(onAddSowingDateClicked))
            delegatesManager.addDelegate(createAdvisoryTaskItemDelegate(onCategoryClicked))
            delegatesManager.addDelegate(createStageHeadItemDelegate(onStageHeadClicked))
            delegatesManager.addDelegate(createSpaceHolderItemDelegate())
            delegatesManager.addDelegate(createWeekHeadItemDelegate())
            delegatesManager.addDelegate(createPreventiveHeadItemDelegate())
            delegatesManager.addDelegate(createPreventiveEventItemDelegate(onPathogenEventClicked))
            delegatesManager.addDelegate(createEventItemDelegate(onStageEventClicked))
            delegatesManager.addDelegate(createProgressItemDelegate())
            delegatesManager.addDelegate(createCategoryAdvertisementItemDelegate())
        }
    }

    fun updateItems(items: List<CropAdvisoryItem>) {
        // The diff must be computed before clear, while itemList still holds the old items;
        // computed afterwards, it would compare the new list with itself.
        val diff = DiffUtil.calculateDiff(SimpleDiffCallback.Default(this.itemList, items))
        this.itemList.clear()
        this.itemList.addAll(items)
        // Dispatched after the list is replaced, so the notified positions already match the new
        // contents when views rebind.
        diff.dispatchUpdatesTo(this)
    }

    override fun getAdapterData(): List<*> = itemList

    override fun getItemCount(): Int = itemList.size
}
