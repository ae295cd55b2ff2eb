package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/** A row of the shop home list. */
interface DukaanHomeItem : SimpleDiffCallback.DiffComparable<DukaanHomeItem>,
    PayloadDiffCallback.PayloadGenerator<DukaanHomeItem, Int>
