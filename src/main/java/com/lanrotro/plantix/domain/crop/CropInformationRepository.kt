/*
 * Loads crop details and NPK combinations in a given language as Resource results, and reads and
 * writes a plot size in hectares for each crop key.
 */
package com.lanrotro.plantix.domain.crop

import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.fertilizer.NpkCombination

interface CropInformationRepository {

    suspend fun getCropDetails(crop: Crop, language: String): Resource<CropDetails>

    suspend fun getCropNpkCombination(crop: Crop, language: String): Resource<NpkCombination>

    suspend fun getPlotSize(cropKey: String): Double?

    suspend fun setPlotSize(cropKey: String, plotSizeHa: Double)
}
