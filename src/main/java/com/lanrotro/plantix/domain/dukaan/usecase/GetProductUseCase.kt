/*
 * Fetches one product by id from DukaanRepository, running the call on an injectable coroutine
 * dispatcher while the caller suspends.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetProductUseCase @JvmOverloads constructor(
    private val dukaanRepository: DukaanRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    suspend operator fun invoke(productId: String): Resource<DukaanProduct> {
        // The repository's Resource is returned unchanged. The dispatcher defaults to
        // Dispatchers.Default, and @JvmOverloads lets Java callers or tests either omit it or
        // supply their own.
        return withContext(dispatcher) {
            dukaanRepository.getProduct(productId)
        }
    }
}
