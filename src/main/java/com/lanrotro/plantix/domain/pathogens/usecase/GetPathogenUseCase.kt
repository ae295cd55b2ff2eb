/*
 * Loads one pathogen in the language from the user settings. The repository call runs on a
 * dispatcher that defaults to Dispatchers.Default and can be replaced through the constructor.
 */
package com.lanrotro.plantix.domain.pathogens.usecase

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.pathogens.Pathogen
import com.lanrotro.plantix.domain.pathogens.PathogenRepository
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPathogenUseCase(
    private val pathogenRepository: PathogenRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * The pathogen in the user's language; the repository's Failure is returned unchanged.
     */
    suspend operator fun invoke(pathogenId: Int): Resource<Pathogen> = withContext(dispatcher) {
        // The language is read inside withContext, so it is also fetched on the given dispatcher.
        pathogenRepository.getPathogen(userSettingsRepository.language, pathogenId)
    }
}
