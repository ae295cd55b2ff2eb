/*
 * Picks the gallery variant of a stored diagnosis image from its integer diagnosisState. Every
 * variant carries the image id, file path, utcTime as createdAt and session id. States 2 and 3
 * also need the detected crop, and state 3 also needs the pathogen id. A state outside -1 to 3
 * throws IllegalStateException, and a missing required field throws IllegalArgumentException.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageEntity
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageGallery

object DiagnosisImageEntityGalleryMapper {

    fun map(imageEntity: DiagnosisImageEntity): DiagnosisImageGallery {
        // Example: state 2 with detectedCrop set gives CropDetected, while state 2 with a null
        // crop throws before any object is built.
        return when (imageEntity.diagnosisState) {
            -1 -> {
                DiagnosisImageGallery.ImageSyncFailed(
                    imageId = imageEntity.imageId,
                    imageUri = imageEntity.imageFilePath,
                    createdAt = imageEntity.utcTime,
                    sessionId = imageEntity.sessionId
                )
            }

            0 -> {
                DiagnosisImageGallery.ImageInSync(
                    imageId = imageEntity.imageId,
                    imageUri = imageEntity.imageFilePath,
                    createdAt = imageEntity.utcTime,
                    sessionId = imageEntity.sessionId
                )
            }

            1 -> {
                DiagnosisImageGallery.CropGroupDetected(
                    imageId = imageEntity.imageId,
                    imageUri = imageEntity.imageFilePath,
                    createdAt = imageEntity.utcTime,
                    sessionId = imageEntity.sessionId
                )
            }

            2 -> {
                requireNotNull(imageEntity.detectedCrop) {
                    "Crop must not be null for crop detected."
                }
                DiagnosisImageGallery.CropDetected(
                    imageId = imageEntity.imageId,
                    imageUri = imageEntity.imageFilePath,
                    createdAt = imageEntity.utcTime,
                    sessionId = imageEntity.sessionId,
                    detectedCrop = imageEntity.detectedCrop!!
                )
            }

            3 -> {
                requireNotNull(imageEntity.detectedCrop) {
                    "Crop must not be null for pathogen detected."
                }
                // Both fields are checked before building, crop first. A state-3 row missing
                // either one fails with the message that names that field.
                requireNotNull(imageEntity.detectedPathogenId) {
                    "Pathogen id must not be null for pathogen detected."
                }
                DiagnosisImageGallery.PathogenDetected(
                    imageId = imageEntity.imageId,
                    imageUri = imageEntity.imageFilePath,
                    createdAt = imageEntity.utcTime,
                    sessionId = imageEntity.sessionId,
                    pathogenId = imageEntity.detectedPathogenId!!,
                    detectedCrop = imageEntity.detectedCrop!!,
                )
            }

            else -> {
                // Any other stored value, for example 4, ends the call with an exception instead
                // of falling back to some variant.
                throw IllegalStateException("Unknown diagnosis image state: ${imageEntity.diagnosisState}")
            }
        }
    }
}
