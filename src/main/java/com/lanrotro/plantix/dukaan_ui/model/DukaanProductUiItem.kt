package com.lanrotro.plantix.dukaan_ui.model

import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.ui.recycler_view.SimpleDiffCallback

/**
 * A product card: the product, the nearby shops that sell it, its like state (a local like
 * overrides the product's own) and whether it is shown as the most effective one.
 */
data class DukaanProductUiItem(
    val product: DukaanProduct,
    val soldByShops: Set<Int> = emptySet(),
    val likeCount: Int? = product.likeCount,
    val isLikedByUser: Boolean = product.isLiked,
    val isMostEffective: Boolean = false,
) : SimpleDiffCallback.DiffComparable<DukaanProductUiItem> {
    val nearbyShopIds: Set<Int>
        get() = soldByShops

    val showAsHighlightedProduct: Boolean
        get() = isMostEffective

    override fun isSameItem(otherItem: DukaanProductUiItem): Boolean = otherItem.product.id == product.id

    override fun isSameContent(otherItem: DukaanProductUiItem): Boolean = otherItem == this
}
