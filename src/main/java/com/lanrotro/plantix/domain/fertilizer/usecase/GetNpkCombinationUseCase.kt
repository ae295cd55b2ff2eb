package com.lanrotro.plantix.domain.fertilizer.usecase

import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop.usecase.GetCropNpkCombinationUseCase
import com.lanrotro.plantix.domain.fertilizer.FertilizerRepository
import com.lanrotro.plantix.domain.fertilizer.NpkCombination
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetNpkCombinationUseCase @JvmOverloads constructor(
    private val fertilizerRepository: FertilizerRepository,
    private val getCropNpkCombination: GetCropNpkCombinationUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * The combination to show first (the one the user chose for the crop, else the crop's own)
     * and the crop's own combination second. A crop without one gives all zero.
     */
    suspend operator fun invoke(crop: Crop): Pair<NpkCombination, NpkCombination> =
        withContext(dispatcher) {
            val origin = when (val result = getCropNpkCombination(crop)) {
                is Success -> result.data
                is Failure, is Loading -> NONE
            }
            val selected = fertilizerRepository.getSelectedNpkCombination(crop.key)
            (selected ?: origin) to origin
        }

    private object NONE : NpkCombination {
        override val nitrogenValue = 0
        override val phosphorusValue = 0
        override val potassiumValue = 0
    }
}
