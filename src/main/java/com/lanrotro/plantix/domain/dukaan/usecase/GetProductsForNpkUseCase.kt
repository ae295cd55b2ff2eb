/*
 * Looks up products that match a nitrogen, phosphorus and potassium triple through
 * DukaanRepository, on an injectable dispatcher that defaults to Dispatchers.Default.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetProductsForNpkUseCase @JvmOverloads constructor(
    private val dukaanRepository: DukaanRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    suspend operator fun invoke(
        nitrogen: Int,
        phosphorus: Int,
        potassium: Int
    ): Resource<List<DukaanProduct>> {
        // The three values are passed on as given and in that order, with no range check here. Any
        // failure comes back inside the repository's Resource.
        return withContext(dispatcher) {
            dukaanRepository.getProductsByNpk(nitrogen, phosphorus, potassium)
        }
    }
}
