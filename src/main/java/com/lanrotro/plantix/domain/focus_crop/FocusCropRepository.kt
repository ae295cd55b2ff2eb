package com.lanrotro.plantix.domain.focus_crop

import com.lanrotro.plantix.domain.crop.Crop
import kotlinx.coroutines.flow.Flow

/**
 * The crops the user follows, kept on the device.
 */
interface FocusCropRepository {

    suspend fun getFocusCrops(): List<FocusCrop>

    fun getFocusCropsFlow(): Flow<List<FocusCrop>>

    /**
     * Blocks; call it off the main thread.
     */
    fun getUserFocusCropKeysSync(): List<String>

    suspend fun getFocusCropKeys(): List<String>

    suspend fun isFocusCrop(cropKey: String): Boolean

    /**
     * Adds newFocusCrops, removes keyedCrops and marks selectedCrop, if any, as the selected one.
     */
    suspend fun updateFocusCrops(newFocusCrops: List<Crop>, keyedCrops: List<Crop>, selectedCrop: Crop?)
}
