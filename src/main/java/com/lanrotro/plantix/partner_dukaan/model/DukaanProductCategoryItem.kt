package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/** A row of a product category list. */
interface DukaanProductCategoryItem : SimpleDiffCallback.DiffComparable<DukaanProductCategoryItem>,
    PayloadDiffCallback.PayloadGenerator<DukaanProductCategoryItem, Int>
