package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/** A row of the recently viewed products list. */
interface DukaanProductRecentlyViewedItem : SimpleDiffCallback.DiffComparable<DukaanProductRecentlyViewedItem>
