/*
 * Declares suspending lookups of a plant protection product by id and of its treatments, each
 * wrapped in a Resource.
 */
package com.lanrotro.plantix.domain.plant_protection

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.crop.Crop

interface PlantProtectionRepository {

    suspend fun getPlantProtectionProduct(id: String): Resource<PlantProtectionProduct>

    /**
     * Treatments are selected by crop, pathogen, product and control method together.
     */
    suspend fun getTreatments(
        crop: Crop,
        pathogenId: Int,
        plantProtectionProductId: String,
        controlMethod: ControlMethod,
    ): Resource<List<Treatment>>
}
