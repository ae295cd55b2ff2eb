/*
 * Loads several shops concurrently for the user's coordinates and merges them into one map keyed
 * by shop id. There is one GetShopUseCase call per id, and all run in parallel on the dispatcher.
 * The result is Success if at least one call succeeded, with failed shops dropped, and Failure
 * only when none succeeded.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanShopAndDistance
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class GetShopsUseCase(
    private val getShopUseCase: GetShopUseCase,
    private val dispatcher: CoroutineDispatcher
) {

    constructor(
        getShopUseCase: GetShopUseCase
    ) : this(
        getShopUseCase = getShopUseCase,
        dispatcher = Dispatchers.Default
    )

    suspend operator fun invoke(
        shopIds: Collection<Int>,
        userLatitude: Double,
        userLongitude: Double
    ): Resource<Map<Int, DukaanShopAndDistance>> = withContext(dispatcher) {
        // Each id gets its own async child, and awaitAll suspends until all of them finish,
        // rethrowing if any throws. A repeated id is fetched once per occurrence.
        val shopsRes = shopIds.map { shopId ->
            async { getShopUseCase(shopId, userLatitude, userLongitude) }
        }.awaitAll()
        val successfulShops = shopsRes.filterIsInstance<Success<DukaanShopAndDistance>>()

        if (successfulShops.isEmpty()) {
            // An empty shopIds collection also reaches this branch with no failures, which gives
            // RETRY. FATAL wins if any call failed fatally, so [RETRY, FATAL] yields FATAL.
            val failureType = shopsRes.filterIsInstance<Failure>().let { failures ->
                if (failures.any { failure -> failure.failureType == FailureType.FATAL }) {
                    FailureType.FATAL
                } else {
                    FailureType.RETRY
                }
            }
            Failure(failureType)
        } else {
            // The map key is the id reported in the loaded shop, and associate keeps the last
            // entry when two results share an id.
            Success(
                data = successfulShops.associate { success -> success.data.shop.id to success.data }
            )
        }
    }
}
