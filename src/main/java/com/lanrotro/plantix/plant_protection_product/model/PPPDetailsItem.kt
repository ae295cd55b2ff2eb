package com.lanrotro.plantix.plant_protection_product.model

import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * A row of the plant protection product details list; the adapter's diff asks the items whether
 * they stand for the same row, whether their content is unchanged and what changed.
 */
interface PPPDetailsItem : SimpleDiffCallback.DiffComparable<PPPDetailsItem>,
    PayloadDiffCallback.PayloadGenerator<PPPDetailsItem, Any>
