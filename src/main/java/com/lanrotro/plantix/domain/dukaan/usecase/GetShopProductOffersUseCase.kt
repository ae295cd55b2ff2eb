/*
 * Fetches product offers by passing a set of shop ids and a set of product ids to
 * DukaanRepository.getProductVariantOffers on the injected dispatcher. The repository's Resource
 * is returned unchanged, and unlike the nearby lookup no location is involved.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.dukaan.DukaanShopProductOffer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetShopProductOffersUseCase(
    private val dukaanRepository: DukaanRepository,
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Without an explicit dispatcher, the call runs on Dispatchers.Default.
     */
    constructor(dukaanRepository: DukaanRepository) : this(
        dukaanRepository = dukaanRepository,
        dispatcher = Dispatchers.Default
    )

    suspend operator fun invoke(
        soldByShops: Set<Int>,
        productIds: Set<String>,
    ): Resource<List<DukaanShopProductOffer>> = withContext(dispatcher) {
        return@withContext dukaanRepository.getProductVariantOffers(soldByShops, productIds)
    }
}
