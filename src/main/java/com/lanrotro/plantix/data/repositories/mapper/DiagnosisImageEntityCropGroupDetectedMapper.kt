/*
 * Builds the crop-group-detected domain image from a stored diagnosis image, requiring at least
 * one crop in the group.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageEntity
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageCropGroupDetected

object DiagnosisImageEntityCropGroupDetectedMapper {

    fun map(imageEntity: DiagnosisImageEntity): DiagnosisImageCropGroupDetected {
        // The local copy lets the check smart-cast the list to non-null. A null or empty list
        // throws IllegalArgumentException instead of mapping.
        val cropGroupCrops = imageEntity.cropGroupCrops
        require(!cropGroupCrops.isNullOrEmpty()) {
            "Crop group must not be null nor empty."
        }
        return DiagnosisImageCropGroupDetected(
            imageId = imageEntity.imageId,
            imageUri = imageEntity.imageFilePath,
            cropGroupCrops = cropGroupCrops
        )
    }
}
