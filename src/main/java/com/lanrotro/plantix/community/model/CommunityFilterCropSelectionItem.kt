package com.lanrotro.plantix.community.model

import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/** A row of the community filter's crop selection list. */
interface CommunityFilterCropSelectionItem : SimpleDiffCallback.DiffComparable<CommunityFilterCropSelectionItem> {

    companion object {
        const val VIEW_TYPE_HEAD = 0
        const val VIEW_TYPE_CROP = 1
        const val VIEW_TYPE_FOCUS_CROPS = 2

        /** Of the 3 grid columns, a crop takes one; heads and the focus crops row take the full width. */
        @JvmStatic
        fun getSpanCount(viewType: Int): Int = if (viewType == VIEW_TYPE_CROP) 1 else 3
    }
}
