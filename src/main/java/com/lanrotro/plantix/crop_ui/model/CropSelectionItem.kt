package com.lanrotro.plantix.crop_ui.model

import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/** A row of the crop selection list. */
interface CropSelectionItem : SimpleDiffCallback.DiffComparable<CropSelectionItem>
