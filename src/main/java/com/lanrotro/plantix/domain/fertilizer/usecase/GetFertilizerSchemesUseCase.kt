/*
 * Fetches the fertilizer mixes for a crop and an NPK combination, in the language from the user
 * settings, on the given dispatcher.
 */
package com.lanrotro.plantix.domain.fertilizer.usecase

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.fertilizer.FertilizationScheme
import com.lanrotro.plantix.domain.fertilizer.FertilizerRepository
import com.lanrotro.plantix.domain.fertilizer.NpkCombination
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFertilizerSchemesUseCase @JvmOverloads constructor(
    private val fertilizerRepository: FertilizerRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * The fertilizer mixes that give the crop the NPK combination, in the user's language.
     */
    suspend operator fun invoke(
        cropKey: String,
        npkCombination: NpkCombination
    ): Resource<List<FertilizationScheme>> = withContext(dispatcher) {
        // The language is read on each call, so a change of language applies to the next request.
        // The three NPK values are passed unchanged, and the repository's Resource, including a
        // failure, is returned as is.
        fertilizerRepository.getFertilizationSchemes(
            cropKey = cropKey,
            langIso = userSettingsRepository.language,
            nitrogenValue = npkCombination.nitrogenValue,
            phosphorusValue = npkCombination.phosphorusValue,
            potassiumValue = npkCombination.potassiumValue
        )
    }
}
