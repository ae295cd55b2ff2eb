package com.lanrotro.plantix.home.model

/**
 * An item of the home list. Each adapter of the list reports the item's view type, so the
 * concatenated adapters never share one.
 */
interface HomeItem {
    val viewType: Int
}
