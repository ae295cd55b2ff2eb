package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/** A row of a retailer's shop screen. */
interface DukaanShopItem : SimpleDiffCallback.DiffComparable<DukaanShopItem>,
    PayloadDiffCallback.PayloadGenerator<DukaanShopItem, Int>
