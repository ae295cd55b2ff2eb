/*
 * Deletes a stored product request by its id through the repository. The call runs on the injected
 * dispatcher, which is Default unless another is given, and it returns once the repository call
 * finishes.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteProductRequestUseCase @JvmOverloads constructor(
    private val dukaanRepository: DukaanRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    suspend operator fun invoke(productId: String) {
        return withContext(dispatcher) {
            dukaanRepository.deleteProductRequest(productId)
        }
    }
}
