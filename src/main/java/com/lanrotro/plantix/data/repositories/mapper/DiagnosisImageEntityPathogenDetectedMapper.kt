/*
 * Chooses which pathogen-detected variant a stored diagnosis image becomes, after requiring both a
 * detected crop and a pathogen id. A pathogen id that VirusVectorMapping maps to a vector pathogen
 * yields VirusVectorDetected. Otherwise the marked healthy id yields HealthyDetected, and any
 * other id yields PathogenDetected.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageEntity
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImagePathogenDetected
import com.lanrotro.plantix.domain.diagnosis.VirusVectorMapping

object DiagnosisImageEntityPathogenDetectedMapper {

    fun map(imageEntity: DiagnosisImageEntity): DiagnosisImagePathogenDetected {
        // A missing crop or pathogen id throws IllegalArgumentException, and the crop is checked
        // first.
        requireNotNull(imageEntity.detectedCrop) {
            "Crop must not be null."
        }
        requireNotNull(imageEntity.detectedPathogenId) {
            "Pathogen id must not be null."
        }
        val pathogenId = imageEntity.detectedPathogenId!!

        // The vector lookup runs first, so an id with a vector mapping becomes VirusVectorDetected
        // even if it equals the healthy id. Only a null lookup result falls through to the other
        // branches.
        val virusVectorPathogenId = VirusVectorMapping.getVectorPathogenId(pathogenId)
        return if (virusVectorPathogenId != null) {
            DiagnosisImagePathogenDetected.VirusVectorDetected(
                imageId = imageEntity.imageId,
                imageUri = imageEntity.imageFilePath,
                detectedCrop = imageEntity.detectedCrop!!,
                createdAt = imageEntity.utcTime,
                pathogenId = pathogenId,
                vectorPathogenId = virusVectorPathogenId
            )
        } else if (pathogenId == 999999) { // healthy
            DiagnosisImagePathogenDetected.HealthyDetected(
                imageId = imageEntity.imageId,
                imageUri = imageEntity.imageFilePath,
                detectedCrop = imageEntity.detectedCrop!!,
                createdAt = imageEntity.utcTime,
                pathogenId = pathogenId
            )
        } else {
            DiagnosisImagePathogenDetected.PathogenDetected(
                imageId = imageEntity.imageId,
                imageUri = imageEntity.imageFilePath,
                detectedCrop = imageEntity.detectedCrop!!,
                createdAt = imageEntity.utcTime,
                pathogenId = pathogenId
            )
        }
    }
}
