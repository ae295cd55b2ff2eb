package com.lanrotro.plantix.dukaan_ui.model

import com.lanrotro.plantix.domain.FailureType

/** Shown when a search failed; a RETRY failure offers to search again. */
data class ProductSearchErrorItem(val failureType: FailureType) : ProductSearchItem {
    override fun isSameItem(otherItem: ProductSearchItem) = otherItem is ProductSearchErrorItem

    override fun isSameContent(otherItem: ProductSearchItem) = otherItem == this
}
