/*
 * Turns a batch of nearby-product API responses into results that each pair a stored product
 * record with its domain product and the nearby retailer IDs selling it. map switches to the given
 * dispatcher, stamps the batch with one sync time and runs each response through mapResponse.
 * mapResponse builds DukaanProductData with DukaanProductResponseMapper, then DukaanProduct with
 * DukaanDomainProductMapper. Responses whose product mapping throws IllegalArgumentException are
 * logged and dropped.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.dukaan.DukaanProductNearbyResponse
import com.lanrotro.plantix.data.database.room.entities.DukaanProductData
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductSoldNearby
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object DukaanProductNearbyResponseMapper {

    /**
     * Implements DukaanProductSoldNearby while also carrying the productData the domain product
     * was built from.
     */
    data class Result(
        val productData: DukaanProductData,
        override val product: DukaanProduct,
        override val soldByShops: Set<Int>,
    ) : DukaanProductSoldNearby

    suspend fun map(
        responses: List<DukaanProductNearbyResponse>,
        langIso: String,
        userId: String,
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
    ): List<Result> = withContext(dispatcher) {
        // Read once so every product in the batch gets the same syncedAt value.
        val timestamp = System.currentTimeMillis()
        responses.mapNotNull { response ->
            mapResponse(timestamp, langIso, userId, response, dispatcher)
        }
    }

    suspend fun mapResponse(
        timestamp: Long,
        langIso: String,
        userId: String,
        response: DukaanProductNearbyResponse,
        dispatcher: CoroutineDispatcher,
    ): Result? {
        // Only IllegalArgumentException is caught; any other exception propagates out of map and
        // fails the whole batch.
        val productData = try {
            DukaanProductResponseMapper.map(
                response = response.product,
                langIso = langIso,
                userId = userId,
                syncedAt = timestamp
            )
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            return null
        }

        val product = DukaanDomainProductMapper.map(
            data = productData ,
            userId = userId,
            dispatcher = dispatcher
        )
        // Duplicate retailer IDs collapse in the set, so [3, 7, 3] becomes {3, 7}.
        return Result(
            productData = productData,
            product = product,
            soldByShops = response.nearbyRetailerIds.toSet()
        )
    }

}
