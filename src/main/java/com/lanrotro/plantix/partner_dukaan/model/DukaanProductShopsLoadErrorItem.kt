package com.lanrotro.plantix.partner_dukaan.model

import com.lanrotro.plantix.domain.FailureType

/** The nearby shops failed to load; RETRY offers a retry. */
data class DukaanProductShopsLoadErrorItem(val failureType: FailureType) : DukaanProductItem {
    override fun isSameItem(otherItem: DukaanProductItem) = otherItem is DukaanProductShopsLoadErrorItem

    override fun isSameContent(otherItem: DukaanProductItem) = otherItem == this

    override fun generatePayloadFor(differentItem: DukaanProductItem): Collection<Any>? = null
}
