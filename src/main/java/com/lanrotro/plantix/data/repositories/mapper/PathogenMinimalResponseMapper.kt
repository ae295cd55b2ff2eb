/*
 * Turns a crop's pathogen minimal responses into pairs of a pathogen row and a per-crop pathogen
 * row, running on the given coroutine context. The list overload checks the input and maps each
 * response through the single overload. Any response that throws is logged and dropped. Both
 * overloads share one syncedAt, so every pair from a call carries the same timestamp.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.ape.PathogenMinimalResponse
import com.lanrotro.plantix.data.database.room.entities.PathogenCropEntity
import com.lanrotro.plantix.data.database.room.entities.PathogenEntity
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.domain.pathogens.PathogenClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

object PathogenMinimalResponseMapper {

    suspend fun map(
        responses: List<PathogenMinimalResponse>,
        crop: Crop,
        isoLang: String,
        syncedAt: Long = System.currentTimeMillis(),
        context: CoroutineContext = Dispatchers.Default,
    ): List<Pair<PathogenEntity, PathogenCropEntity>> = withContext(context) {
        // Throws IllegalArgumentException before any mapping, so an empty response list is
        // reported as an error rather than giving an empty result.
        require(responses.isNotEmpty()) {
            "Empty list of pathogen minimals received for crop = $crop, language = $isoLang"
        }
        responses.mapNotNull { response ->
            try {
                // Passes this block's coroutineContext, so mapping each item stays on the context
                // already switched to.
                map(response, crop, syncedAt, coroutineContext)
            } catch (ex: Exception) {
                Timber.e(ex)
                null
            }
        }.also { result ->
            require(result.isNotEmpty()) {
                "Could not map any minimal pathogen for crop = $crop, language = $isoLang, " +
                        "List count: ${responses.size}"
            }
        }
    }

    suspend fun map(
        response: PathogenMinimalResponse,
        crop: Crop,
        syncedAt: Long,
        context: CoroutineContext
    ) = withContext(context) {

        require(PathogenClass.contains(response.pathogenClass)) {
            "Can't map pathogen minimal with unsupported 'pathogenClass' = '${response.pathogenClass}'. " +
                    "Pathogen id: ${response.pathogenId}"
        }
        require(response.name.isNotBlank()) {
            "Can't map pathogen minimal with blank 'name'. " +
                    "Pathogen id: ${response.pathogenId}"
        }
        require(response.defaultImage.isNotBlank()) {
            "Can't map pathogen minimal with blank 'defaultImage'. " +
                    "Pathogen id: ${response.pathogenId}"
        }
        // Stages that CropStage does not contain are dropped; for example, two stages with one
        // unknown keep one, and only zero kept stages reject the pathogen.
        val supportedCropStages = getSupportedCropStages(response)
        require(supportedCropStages.isNotEmpty()) {
            "Can't map pathogen without supported crop stages. Pathogen id: ${response.pathogenId}"
        }
        // Only the minimal fields are filled here, while detail fields start null or empty and
        // isTranslated is false.
        val minimalEntity = PathogenEntity(
            id = response.pathogenId,
            pathogenClass = response.pathogenClass,
            cropStages = supportedCropStages,
            defaultImage = response.defaultImage,
            name = response.name,
            syncedAt = syncedAt,
            nameEn = null, scientificName = null, isTranslated = false, cropIds = emptyList(), bulletPoints = emptyList(),
            symptoms = null, trigger = null, preventiveMeasure = emptyList(), chemicalTreatment = null, alternativeTreatment = null,
        )
        // Uses the first relevance whose hostId matches the crop key, and when none matches the
        // relevance falls back to 0.
        val cropRelevance = response.relevances.firstOrNull { relevance ->
            relevance.hostId == crop.key
        }
        val relevanceValue = cropRelevance?.value ?: 0

        val pathogenByCrop = PathogenCropEntity(
            cropId = crop.key,
            pathogenId = response.pathogenId,
            defaultImageName = response.defaultImage,
            relevance = relevanceValue,
            syncedAt = syncedAt,
        )
        minimalEntity to pathogenByCrop
    }

    /**
     * Keeps the order of response.stages, and duplicates pass through unchanged.
     */
    fun getSupportedCropStages(response: PathogenMinimalResponse): List<String> = response.stages.mapNotNull {
        if (CropStage.contains(it)) {
            it
        } else {
            Timber.e(IllegalArgumentException("Unsupported cropStage '$it' in minimal pathogen with id: ${response.pathogenId}"))
            null
        }
    }
}
