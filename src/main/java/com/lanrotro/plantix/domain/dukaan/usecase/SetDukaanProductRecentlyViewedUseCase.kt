/*
 * Records a product as recently viewed in the repository, on the given dispatcher.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetDukaanProductRecentlyViewedUseCase @JvmOverloads constructor(
    private val dukaanRepository: DukaanRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    suspend operator fun invoke(productId: String) = withContext(dispatcher) {
        dukaanRepository.setProductRecentlyViewed(productId)
    }
}
