package com.lanrotro.plantix.diagnosis.model

import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * A cell of the crop-group result grid; [spanSize] is how many of the grid's columns it takes.
 */
interface CropGroupDetectedItem : SimpleDiffCallback.DiffComparable<CropGroupDetectedItem> {
    val spanSize: Int
}
