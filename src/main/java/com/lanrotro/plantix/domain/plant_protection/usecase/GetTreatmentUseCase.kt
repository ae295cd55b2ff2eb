package com.lanrotro.plantix.domain.plant_protection.usecase

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionRepository
import com.lanrotro.plantix.domain.plant_protection.Treatment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetTreatmentUseCase(
    private val plantProtectionRepository: PlantProtectionRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * The treatments (dosage, dilution, application method) of the product against the pathogen
     * on the crop; empty when the product is not suited.
     */
    suspend operator fun invoke(
        cropId: Crop,
        pathogenId: Int,
        plantProtectionProductId: String,
        controlMethod: ControlMethod,
    ): Resource<List<Treatment>> = withContext(dispatcher) {
        plantProtectionRepository.getTreatments(cropId, pathogenId, plantProtectionProductId, controlMethod)
    }
}
