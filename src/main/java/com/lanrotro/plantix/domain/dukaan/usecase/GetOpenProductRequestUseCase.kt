/*
 * Passes through the repository's flow of the open product request for a product id, whose values
 * may be null, with no dispatcher switch.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.dukaan.DukaanProductRequest
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import kotlinx.coroutines.flow.Flow

class GetOpenProductRequestUseCase(
    private val dukaanRepository: DukaanRepository,
) {
    operator fun invoke(productId: String): Flow<DukaanProductRequest?> {
        return dukaanRepository.getOpenProductRequest(productId)
    }
}
