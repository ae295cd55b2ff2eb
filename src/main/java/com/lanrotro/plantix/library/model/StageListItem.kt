package com.lanrotro.plantix.library.model

import com.lanrotro.plantix.ui.recycler_view.PayloadDiffCallback
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * An entry of the library's stage list. Items name no payload unless they override
 * generatePayloadFor, so a changed item is rebound in full.
 */
interface StageListItem : SimpleDiffCallback.DiffComparable<StageListItem>,
    PayloadDiffCallback.PayloadGenerator<StageListItem, Any> {

    override fun generatePayloadFor(differentItem: StageListItem): Collection<Any>? = null
}
