/*
 * Looks up the request stored for one product, moving the repository call onto a dispatcher that
 * defaults to Dispatchers.Default.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.dukaan.DukaanProductRequest
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetProductRequestUseCase(
    private val dukaanRepository: DukaanRepository,
    val dispatcher: CoroutineDispatcher,
) {

    constructor(
        dukaanRepository: DukaanRepository,
    ) : this(
        dukaanRepository = dukaanRepository,
        dispatcher = Dispatchers.Default
    )

    /**
     * Returns the repository's result as is, including null, and adds no wrapping or error
     * mapping.
     */
    suspend operator fun invoke(productId: String): DukaanProductRequest? {
        return withContext(dispatcher) {
            dukaanRepository.getProductRequest(productId = productId)
        }
    }
}
