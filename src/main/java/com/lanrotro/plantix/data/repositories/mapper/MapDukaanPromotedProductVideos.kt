/*
 * Maps promoted product video responses to domain objects, logging and skipping any response whose
 * mapping throws.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.dukaan.DukaanPromotedProductVideoResponse
import com.lanrotro.plantix.domain.dukaan.DukaanPromotedProduct
import timber.log.Timber

internal fun mapDukaanPromotedProductVideos(
    dukaanPromotedProductVideoResponses: List<DukaanPromotedProductVideoResponse>,
): List<DukaanPromotedProduct> {
    return dukaanPromotedProductVideoResponses.mapNotNull { response ->
        try {
            DukaanPromotedProductVideoResponseMapper.map(response)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }
}
