/*
 * Deletes every stored product request through the repository, on the injected dispatcher, and
 * returns the list of strings that the repository call yields.
 */
package com.lanrotro.plantix.domain.dukaan.usecase

import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteAllProductRequestsUseCase(
    private val dukaanRepository: DukaanRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    suspend operator fun invoke(): List<String> = withContext(dispatcher) {
        dukaanRepository.deleteAllProductRequests()
    }
}
