/*
 * Searches products by free-text query through DukaanRepository, with at most maxResultSize
 * results, and runs the lookup on an injectable dispatcher.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetProductsBySearchQueryUseCase @JvmOverloads constructor(
    private val dukaanRepository: DukaanRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend operator fun invoke(searchQuery: String, maxResultSize: Int): Resource<List<DukaanProduct>> {
        // Unlike the other use cases here, this one defaults to Dispatchers.IO, which suits
        // blocking I/O. The repository's Resource, success or failure, passes through unchanged.
        return withContext(dispatcher) {
            dukaanRepository.getProductsByQuery(searchQuery, maxResultSize)
        }
    }
}
