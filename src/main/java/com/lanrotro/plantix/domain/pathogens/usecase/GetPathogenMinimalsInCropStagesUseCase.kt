/*
 * Loads the minimal pathogen entries for a crop in the user's language and groups them by crop
 * stage on the given dispatcher. A repository failure is passed through unchanged. A Loading
 * result throws IllegalStateException through error(), since the repository call is expected to
 * return a finished result.
 */
package com.lanrotro.plantix.domain.pathogens.usecase

import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.domain.pathogens.PathogenMinimal
import com.lanrotro.plantix.domain.pathogens.PathogenRepository
import com.lanrotro.plantix.domain.settings.UserSettingsRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPathogenMinimalsInCropStagesUseCase(
    private val pathogenRepository: PathogenRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    suspend operator fun invoke(crop: Crop): Resource<Map<CropStage, List<PathogenMinimal>>> {
        return withContext(dispatcher) {
            when (val resource =
                pathogenRepository.getPathogenMinimals(userSettingsRepository.language, crop)) {
                is Loading -> error("Loading not expected here.")
                is Failure -> {
                    resource
                }

                is Success -> {
                    val mappedPathogens = mapPathogensToStages(resource.data)
                    Success(mappedPathogens)
                }
            }
        }
    }

    /**
     * A pathogen with several stage keys appears in each of those stage lists, in input order.
     * Stage keys are deduplicated, mapped with CropStage.fromKey and sorted by key, and the
     * insertion-ordered map keeps that order. Example: A with keys [k2, k1] and B with [k1] (k1
     * before k2) give k1 -> [A, B] and k2 -> [A]. An empty input gives an empty map.
     */
    fun mapPathogensToStages(pathogens: List<PathogenMinimal>): Map<CropStage, List<PathogenMinimal>> {
        val groupedByCropStage = mutableMapOf<CropStage, MutableList<PathogenMinimal>>()
        val cropStages = pathogens.flatMap { it.cropStages }.toSet()
            .map { CropStage.fromKey(it) }.sortedBy { it.key }
        cropStages.forEach { cropStage ->
            val pathogensInStage = pathogens.filter { pathogen ->
                pathogen.cropStages.any { cropStageKey -> cropStageKey == cropStage.key }
            }
            groupedByCropStage.getOrPut(cropStage) { mutableListOf() }.addAll(pathogensInStage)
        }
        return groupedByCropStage
    }
}
