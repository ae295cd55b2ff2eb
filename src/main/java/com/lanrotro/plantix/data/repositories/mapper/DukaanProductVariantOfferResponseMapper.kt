/*
 * Converts variant offer responses into database entities, logging and dropping any that fail
 * validation, and stamps every kept entity with one shared sync time.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.dukaan.DukaanProductVariantOfferResponse
import com.lanrotro.plantix.data.database.room.entities.DukaanVariantOfferEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object DukaanProductVariantOfferResponseMapper {
    suspend fun map(
        responses: List<DukaanProductVariantOfferResponse>,
        syncedAt: Long = System.currentTimeMillis(),
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ): List<DukaanVariantOfferEntity> = withContext(dispatcher) {
        // Only IllegalArgumentException, thrown by the require checks, becomes a skipped entry;
        // any other exception escapes the whole mapping.
        responses.mapNotNull { response ->
            try {
                mapResponse(response, syncedAt)
            } catch (e: IllegalArgumentException) {
                Timber.e(e)
                null
            }
        }
    }

    private fun mapResponse(
        response: DukaanProductVariantOfferResponse,
        syncedAt: Long
    ): DukaanVariantOfferEntity {
        require(response.variantDescription.isNotBlank()) {
            "Can not map variant offer without variant description, retailer id: ${response.shopId}, product id: ${response.productId}"
        }
        // A price of 0.0 or below fails here, so such an offer is logged and left out of the
        // result.
        require(response.price > 0.0) {
            "Can not map variant offer with invalid price: ${response.price}, retailer id: ${response.shopId}, product id: ${response.productId}"
        }

        return DukaanVariantOfferEntity(
            response.shopId,
            response.productId,
            response.variantDescription,
            response.price,
            syncedAt
        )
    }
}
