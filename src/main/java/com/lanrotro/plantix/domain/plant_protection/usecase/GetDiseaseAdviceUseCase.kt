package com.lanrotro.plantix.domain.plant_protection.usecase

import android.location.Location
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.plant_protection.DiseaseAdvice
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDiseaseAdviceUseCase(
    private val dukaanRepository: DukaanRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * The products advised against the pathogen on the crop: shop products, plant protection
     * products, or NotAvailable. The location narrows shop products to those nearby.
     */
    suspend operator fun invoke(
        crop: Crop,
        pathogenId: Int,
        controlMethod: ControlMethod,
        location: Location?,
    ): Resource<DiseaseAdvice> = withContext(dispatcher) {
        dukaanRepository.getDiseaseAdvice(crop, pathogenId, controlMethod, location)
    }
}
