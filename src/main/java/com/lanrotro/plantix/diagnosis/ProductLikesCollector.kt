/*
 * Reads the current value of the view model's treatments state flow, rebuilds it with copied row
 * items and emits the result back into that same flow. Rows that are not product rows, and
 * products without a matching like, keep their existing instances.
 */
package com.lanrotro.plantix.diagnosis

import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewProductsRowItem
import com.lanrotro.plantix.domain.dukaan.DukaanProductLike
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies the received product likes to the products of all product rows
 * in the treatments state and emits the updated list.
 */
class ProductLikesCollector(private val model: DiagnosisOverviewTreatmentsViewModel) :
    FlowCollector<List<DukaanProductLike>> {

    /**
     * An empty list changes no product, but the rebuilt list is still emitted.
     */
    override suspend fun emit(value: List<DukaanProductLike>) {
        model.treatmentsStateFlow.emit(
            model.treatmentsStateFlow.value.map { adapterItem ->
                if (adapterItem is DiagnosisOverviewProductsRowItem) {
                    // When several likes share a product id, only the first in the list is
                    // applied. For example, likes (7, 3) then (7, 5) give product 7 a count of 3.
                    adapterItem.copy(
                        productRowItems = adapterItem.productRowItems.map { productItem ->
                            val productLike = value.firstOrNull { productLike ->
                                productLike.productId == productItem.product.id
                            }
                            if (productLike != null) {
                                productItem.copy(
                                    likesCount = productLike.likesCount,
                                    liked = productLike.likedByUser
                                )
                            } else {
                                // Products absent from the likes keep their previous count and
                                // liked flag.
                                productItem
                            }
                        }
                    )
                } else {
                    adapterItem
                }
            }
        )
    }
}
