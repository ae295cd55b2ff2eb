package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * A row of the product details list. Rows of the nearby shops section also implement [ShopItem],
 * which the shop background decorator draws behind.
 */
interface DukaanProductItem : SimpleDiffCallback.DiffComparable<DukaanProductItem>,
    PayloadDiffCallback.PayloadGenerator<DukaanProductItem, Any> {

    /** No payload unless a row names one: a changed row is bound again whole. */
    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Any>? = null

    interface ShopItem
}
