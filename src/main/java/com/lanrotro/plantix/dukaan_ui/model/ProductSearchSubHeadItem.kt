package com.lanrotro.plantix.dukaan_ui.model

/** The name of a recommendation section, above its products. */
data class ProductSearchSubHeadItem(val name: String) : ProductSearchItem {
    override fun isSameItem(otherItem: ProductSearchItem) = otherItem is ProductSearchSubHeadItem && otherItem.name == name

    override fun isSameContent(otherItem: ProductSearchItem) = otherItem == this
}
