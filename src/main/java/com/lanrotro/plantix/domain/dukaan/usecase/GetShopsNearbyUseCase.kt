/*
 * Loads the shops near a location, optionally filtered by a product they stock, adds each shop's
 * distance through distanceInKm, and sorts the list nearest first. Failures are passed through
 * unchanged.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.dukaan.DukaanShopAndDistance
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetShopsNearbyUseCase @JvmOverloads constructor(
    private val dukaanRepository: DukaanRepository,
    private val getDistance: GetDistanceUseCase = GetDistanceUseCase(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    /**
     * The shops near the location, nearest first; with a productId, those that stock it carry
     * productInStockDate.
     */
    suspend operator fun invoke(
        latitude: Double,
        longitude: Double,
        productId: String? = null,
    ): Resource<List<DukaanShopAndDistance>> = withContext(dispatcher) {
        // Loading throws IllegalStateException. Shops without a location sort as Double.MAX_VALUE,
        // so they come last. sortedBy is stable, so ties, such as two shops at 1.2 km or two
        // without a location, keep the repository order.
        when (val shopsRes = dukaanRepository.getShopsNearby(latitude, longitude, productId)) {
            is Failure -> Failure(shopsRes.failureType)
            is Loading -> error("Loading state not expected here.")
            is Success -> Success(
                shopsRes.data.map { shop ->
                    DukaanShopAndDistance(
                        shop = shop,
                        distanceInKm = distanceInKm(getDistance, latitude, longitude, shop.latitude, shop.longitude),
                    )
                }.sortedBy { it.distanceInKm ?: Double.MAX_VALUE }
            )
        }
    }
}
