/*
 * Declares access to fertilizer schemes fetched per crop, language and NPK amounts, and to the NPK
 * combination the user chose for each crop.
 */
package com.lanrotro.plantix.domain.fertilizer

import com.lanrotro.plantix.domain.Resource

interface FertilizerRepository {

    suspend fun getFertilizationSchemes(
        cropKey: String,
        langIso: String,
        nitrogenValue: Int,
        phosphorusValue: Int,
        potassiumValue: Int,
    ): Resource<List<FertilizationScheme>>

    /**
     * GetNpkCombinationUseCase treats null as no user choice and falls back to the crop's own
     * combination.
     */
    suspend fun getSelectedNpkCombination(cropKey: String): NpkCombination?

    suspend fun getFertilizationScheme(schemeId: Int): FertilizationScheme?

    suspend fun setSelectedNpkCombination(
        cropKey: String,
        nitrogenValue: Int,
        phosphorusValue: Int,
        potassiumValue: Int,
    )
}
