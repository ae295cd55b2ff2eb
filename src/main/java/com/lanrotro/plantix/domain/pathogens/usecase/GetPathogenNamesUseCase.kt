/*
 * Looks up display names for a collection of pathogen ids in the user's language, on the given
 * dispatcher. On success it returns the repository's id-to-name map.
 */
package com.lanrotro.plantix.domain.pathogens.usecase

import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.pathogens.PathogenRepository
import com.lanrotro.plantix.domain.settings.UserSettingsRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class GetPathogenNamesUseCase(
    private val pathogenRepository: PathogenRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    suspend operator fun invoke(pathogenIds: Collection<Int>): Map<Int, String> {
        return withContext(dispatcher) {
            val resource = pathogenRepository.getPathogenNames(
                pathogenIds = pathogenIds,
                locale = userSettingsRepository.language
            )
            when (resource) {
                is Loading -> error("Loading not expected here")
                is Failure -> {
                    // A failure is logged as a warning with the ids and whether its type is RETRY.
                    // Then an empty map is returned, so callers get no names instead of an
                    // exception. A Loading result throws instead.
                    val isRetry = resource.failureType == FailureType.RETRY
                    Timber.w("Failure occurred while fetching pathogen name for $pathogenIds. Is retry: $isRetry.")
                    emptyMap()
                }

                is Success -> {
                    resource.data
                }
            }
        }
    }

}
