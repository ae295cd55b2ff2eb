/*
 * Converts a network pathogen response into a Room pathogen entity plus its image entities. map
 * checks the required fields with require, which throws IllegalArgumentException, then filters
 * crop ids and crop stages through the two getSupported helpers and converts each image with
 * mapImage. Unsupported crops, stages and image crops are logged through Timber and dropped, while
 * blank or empty required fields abort the whole pathogen.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.ape.PathogenImageResponse
import com.lanrotro.plantix.data.api.models.ape.PathogenResponse
import com.lanrotro.plantix.data.database.room.entities.PathogenEntity
import com.lanrotro.plantix.data.database.room.entities.PathogenImageEntity
import com.lanrotro.plantix.data.exceptions.UnsupportedCropException
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.domain.pathogens.PathogenClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object PathogenResponseMapper {
    /**
     * Any failed require throws out of withContext to the caller, so one bad response fails only
     * this call; syncedAt defaults to the wall-clock time of the call.
     */
    suspend fun map(
        pathogenResponse: PathogenResponse,
        targetedCrop: Crop? = null,
        syncedAt: Long = System.currentTimeMillis(),
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
    ): Pair<PathogenEntity, List<PathogenImageEntity>> = withContext(dispatcher) {
        // Text fields use isNotBlank, so whitespace-only values fail too, while list fields only
        // need to be non-empty.
        require(pathogenResponse.alternativeTreatment.isNotBlank()) {
            "Can't map pathogen without 'alternativeTreatment'. Pathogen id: ${pathogenResponse.pathogenId}"
        }
        require(pathogenResponse.symptoms.isNotBlank()) {
            "Can't map pathogen without 'symptoms'. Pathogen id: ${pathogenResponse.pathogenId}"
        }
        require(pathogenResponse.trigger.isNotBlank()) {
            "Can't map pathogen without 'trigger'. Pathogen id: ${pathogenResponse.pathogenId}"
        }
        require(pathogenResponse.chemicalTreatment.isNotBlank()) {
            "Can't map pathogen without 'chemicalTreatment'. Pathogen id: ${pathogenResponse.pathogenId}"
        }
        require(pathogenResponse.bulletPoints.isNotEmpty()) {
            "Can't map pathogen without 'bulletPoints'. Pathogen id: ${pathogenResponse.pathogenId}"
        }
        require(pathogenResponse.preventiveMeasures.isNotEmpty()) {
            "Can't map pathogen without 'preventiveMeasures'. Pathogen id: ${pathogenResponse.pathogenId}"
        }
        require(PathogenClass.contains(pathogenResponse.pathogenClass)) {
            "Can't map pathogen with unsupported 'pathogenClass' = '${pathogenResponse.pathogenClass}'. Pathogen id: ${pathogenResponse.pathogenId}"
        }
        require(pathogenResponse.name.isNotBlank()) {
            "Can't map pathogen without 'name'. Pathogen id: ${pathogenResponse.pathogenId}"
        }
        require(pathogenResponse.nameEn.isNotBlank()) {
            "Can't map pathogen without 'nameEn'. Pathogen id: ${pathogenResponse.pathogenId}"
        }
        require(pathogenResponse.scientificName.isNotBlank()) {
            "Can't map pathogen without 'scientificName'. Pathogen id: ${pathogenResponse.pathogenId}"
        }
        require(pathogenResponse.defaultImageName.isNotBlank()) {
            "Can't map pathogen without 'defaultImageName'. Pathogen id: ${pathogenResponse.pathogenId}"
        }
        require(pathogenResponse.pathogenImages.isNotEmpty()) {
            "Can't map pathogen without 'pathogenImages'. Pathogen id: ${pathogenResponse.pathogenId}"
        }
        // The list is a mutable copy so the targeted crop can be appended; the emptiness check
        // runs after unknown ids are filtered out, so a response whose crops are all unknown still
        // fails.
        val cropIds: MutableList<String> = getSupportedCropKeys(pathogenResponse).toMutableList()
        require(cropIds.isNotEmpty()) {
            "Can't map pathogen without 'cropIds'. Pathogen id: ${pathogenResponse.pathogenId}"
        }

        // A targeted crop missing from the response is logged but still appended, e.g. filtered
        // ids [x] with target key y become [x, y]. This runs after the emptiness check, so it
        // cannot rescue a pathogen with no supported crops.
        if (targetedCrop != null && !cropIds.contains(targetedCrop.key)) {
            Timber.e(PathogenResponseWithoutCropException(pathogenResponse.pathogenId, targetedCrop))
            cropIds += targetedCrop.key
        }
        val supportedCropStages = getSupportedCropStages(pathogenResponse)

        // As with crops, unknown stages are dropped first, and the check fails only when none are
        // left.
        require(supportedCropStages.isNotEmpty()) {
            "Can't map pathogen without supported crop stages. Pathogen id: ${pathogenResponse.pathogenId}"
        }

        val pathogen = PathogenEntity(
            id = pathogenResponse.pathogenId,
            name = pathogenResponse.name,
            nameEn = pathogenResponse.nameEn,
            defaultImage = pathogenResponse.defaultImageName,
            scientificName = pathogenResponse.scientificName,
            pathogenClass = pathogenResponse.pathogenClass,
            isTranslated = pathogenResponse.translated,
            cropIds = cropIds,
            bulletPoints = pathogenResponse.bulletPoints,
            symptoms = pathogenResponse.symptoms,
            trigger = pathogenResponse.trigger,
            preventiveMeasure = pathogenResponse.preventiveMeasures,
            chemicalTreatment = pathogenResponse.chemicalTreatment,
            alternativeTreatment = pathogenResponse.alternativeTreatment,
            cropStages = supportedCropStages,
            syncedAt = syncedAt,
        )

        // Images with unsupported crops become null and are dropped, so this list can be shorter
        // than the response's, or even empty despite the earlier check; a blank image id or name
        // list throws instead.
        val images = pathogenResponse.pathogenImages.mapNotNull { mapImage(it) }
        pathogen to images
    }

    fun mapImage(response: PathogenImageResponse): PathogenImageEntity? {
        // The crop check comes first, so an image with an unsupported crop is skipped before its
        // id or names are validated.
        if (!Crop.contains(response.cropId)) {
            Timber.e(
                UnsupportedCropException(
                    response.cropId,
                    "pathogen image with id: ${response.pathogenImageId}, in pathogen ${response.pathogenId}"
                )
            )
            return null
        }

        require(response.pathogenImageId.isNotBlank()) {
            "Can't map pathogen image without 'pathogenImageId'. Pathogen id: ${response.pathogenId}"
        }
        // Blank names are removed before the check, so ["", " "] counts as empty and throws, while
        // ["a", ""] stores only ["a"].
        val imageNames = response.imageNames.filter { it.isNotBlank() }
        require(imageNames.isNotEmpty()) {
            "Can't map pathogen image without 'imageNames'. Pathogen id: ${response.pathogenId}"
        }
        return PathogenImageEntity(
            id = response.pathogenImageId,
            pathogenId = response.pathogenId,
            cropId = response.cropId,
            imageNames = imageNames
        )
    }

    /**
     * Keeps stages in response order and keeps duplicates, logging and dropping each one that
     * CropStage.contains rejects.
     */
    fun getSupportedCropStages(response: PathogenResponse): List<String> {
        return response.cropStages.mapNotNull {
            if (!CropStage.contains(it)) {
                Timber.e(
                    IllegalArgumentException(
                        "Unsupported cropStage '$it' in pathogen with id: ${response.pathogenId}"
                    )
                )
                return@mapNotNull null
            }
            it
        }
    }

    /**
     * Filters crop ids the same way, logging an UnsupportedCropException for each rejected id.
     */
    fun getSupportedCropKeys(response: PathogenResponse): List<String> {
        return response.cropIds.mapNotNull {
            if (!Crop.contains(it)) {
                Timber.e(UnsupportedCropException(it, "pathogen with id: ${response.pathogenId}"))
                return@mapNotNull null
            }
            it
        }
    }

    /**
     * In map this is only passed to Timber, not thrown, to flag a response that lacks the crop it
     * was requested for.
     */
    class PathogenResponseWithoutCropException(
        pathogenId: Int,
        crop: Crop
    ) : IllegalArgumentException(
        "Can't map pathogen without target crop'. Pathogen id: $pathogenId. Missing crop: ${crop.key}. Should be 204 response."
    )
}
