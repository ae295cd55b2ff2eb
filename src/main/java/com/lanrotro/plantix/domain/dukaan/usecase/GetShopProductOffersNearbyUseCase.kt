/*
 * Fetches shop product offers near a latitude and longitude for a set of product ids by delegating
 * to DukaanRepository.getNearbyProductVariantOffers on the injected dispatcher. No filtering or
 * mapping happens here, so the repository's Resource reaches the caller unchanged.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.dukaan.DukaanShopProductOffer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetShopProductOffersNearbyUseCase(
    private val dukaanRepository: DukaanRepository,
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Without an explicit dispatcher, the repository call runs on Dispatchers.Default.
     */
    constructor(
        dukaanRepository: DukaanRepository,
    ) : this(dukaanRepository = dukaanRepository, dispatcher = Dispatchers.Default)

    suspend operator fun invoke(
        productIds: Set<String>,
        latitude: Double,
        longitude: Double
    ): Resource<List<DukaanShopProductOffer>> = withContext(dispatcher) {
        return@withContext dukaanRepository.getNearbyProductVariantOffers(
            productIds,
            latitude,
            longitude
        )
    }
}
