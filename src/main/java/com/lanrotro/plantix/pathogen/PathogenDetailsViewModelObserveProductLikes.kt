/*
 * Merges like data into the treatment items and emits the updated list. Only product rows change.
 * For each product, the first like whose productId matches the product's id supplies likeCount and
 * isLikedByUser. Products without a match keep their values.
 */
package com.lanrotro.plantix.pathogen

import com.lanrotro.plantix.domain.dukaan.DukaanProductLike
import com.lanrotro.plantix.pathogen.model.PathogenProductsRowItem

suspend fun PathogenDetailsViewModel.observeProductLikes(productLikes: List<DukaanProductLike>) {
    // Reads the current value and emits a rebuilt list, so the items are replaced through copies
    // rather than changed in place.
    _pathogenTreatmentItems.emit(_pathogenTreatmentItems.value.map { item ->
        if (item is PathogenProductsRowItem) {
            item.copy(productRowItems = item.productRowItems.map { product ->
                productLikes
                    .find { it.productId == product.product.id }
                    ?.let {
                        product.copy(
                            likeCount = it.likesCount,
                            isLikedByUser = it.likedByUser
                        )
                    } ?: product
            })
        } else {
            item
        }
    })
}
