package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * A row of the crop-detected list; [type] picks the delegate that draws it. Two rows are the
 * same item when they have the same type, unless an item compares more.
 */
interface CropDetectedItem : SimpleDiffCallback.DiffComparable<CropDetectedItem> {
    val type: Int

    override fun isSameItem(other: CropDetectedItem): Boolean = type == other.type

    /**
     * The header row that opens the compare list of the common pathogens; it holds no data.
     */
    class CommonPathogensItem : CropDetectedItem {
        override val type: Int = 4

        override fun isSameContent(other: CropDetectedItem): Boolean = true
    }
}
