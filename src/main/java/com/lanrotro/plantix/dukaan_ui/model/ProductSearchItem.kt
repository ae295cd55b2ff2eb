package com.lanrotro.plantix.dukaan_ui.model

import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/** A row of the product search dialog's list. */
interface ProductSearchItem : SimpleDiffCallback.DiffComparable<ProductSearchItem>
