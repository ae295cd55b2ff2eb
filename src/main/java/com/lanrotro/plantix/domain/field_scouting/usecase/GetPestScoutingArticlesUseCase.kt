/*
 * Finds the pest scouting guides that match both a crop and a pathogen, by comparing the
 * pathogen's English name with each guide's pest name.
 */
package com.lanrotro.plantix.domain.field_scouting.usecase

import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.field_scouting.PestScoutingArticle
import com.lanrotro.plantix.domain.pathogens.PathogenRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPestScoutingArticlesUseCase(
    private val pathogenRepository: PathogenRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * The guides for the crop whose pest is the pathogen; empty when none fits or the pathogen
     * cannot be loaded.
     */
    suspend operator fun invoke(crop: Crop, pathogenId: Int): List<PestScoutingArticle> = withContext(dispatcher) {
        // A Failure or Loading result, like any result that is not Success, gives an empty list.
        val pathogen = (pathogenRepository.getPathogen("en", pathogenId) as? Success)?.data
            ?: return@withContext emptyList()
        // The match is a case-insensitive substring test. For example, a pathogen named "Pink
        // Bollworm" gives BOLLWORM for COTTON but no guide for RICE.
        PestScoutingArticle.entries.filter { article ->
            article.crop == crop && pathogen.nameEn.contains(article.pestNameEn, ignoreCase = true)
        }
    }
}
