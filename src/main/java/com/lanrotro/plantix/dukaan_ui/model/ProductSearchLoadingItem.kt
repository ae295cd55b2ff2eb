/*
 * There is a single loading row. Because it is an object, identity comparison is enough for both
 * diff checks.
 */
package com.lanrotro.plantix.dukaan_ui.model

/** Shown while a search runs. */
object ProductSearchLoadingItem : ProductSearchItem {
    override fun isSameItem(otherItem: ProductSearchItem) = otherItem === this

    override fun isSameContent(otherItem: ProductSearchItem) = otherItem === this
}
