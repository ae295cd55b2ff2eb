/*
 * Loads one shop and pairs it with its distance from the user. The shared distanceInKm helper
 * converts the metres from GetDistanceUseCase into kilometres with one decimal, and
 * GetShopsNearbyUseCase uses the same helper.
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

class GetShopUseCase @JvmOverloads constructor(
    private val dukaanRepository: DukaanRepository,
    private val getDistance: GetDistanceUseCase = GetDistanceUseCase(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    /**
     * The shop with its distance from the user; a shop without a location has no distance.
     */
    suspend operator fun invoke(
        shopId: Int,
        userLatitude: Double,
        userLongitude: Double,
    ): Resource<DukaanShopAndDistance> = withContext(dispatcher) {
        // A failure passes through with its type; Loading throws IllegalStateException, because a
        // final result is expected.
        when (val shopRes = dukaanRepository.getShop(shopId)) {
            is Failure -> Failure(shopRes.failureType)
            is Loading -> error("Loading state not expected here.")
            is Success -> Success(
                DukaanShopAndDistance(
                    shop = shopRes.data,
                    distanceInKm = distanceInKm(getDistance, userLatitude, userLongitude, shopRes.data.latitude, shopRes.data.longitude),
                )
            )
        }
    }
}

/**
 * Kilometres with one decimal, from the metres calculateDistance gives; null without a shop
 * location.
 */
internal suspend fun distanceInKm(
    getDistance: GetDistanceUseCase,
    userLatitude: Double,
    userLongitude: Double,
    shopLatitude: Double?,
    shopLongitude: Double?,
): Double? {
    // If either shop coordinate is missing, no distance is computed and the result is null.
    if (shopLatitude == null || shopLongitude == null) return null
    val meters = getDistance(userLatitude, userLongitude, shopLatitude, shopLongitude)
    // Dividing by 100 and rounding yields tenths of a kilometre: 1,234 m → 12.34 → 12 → 1.2 km,
    // and 1,250 m → 12.5 → 13 → 1.3 km.
    return Math.round(meters / 100.0) / 10.0
}
