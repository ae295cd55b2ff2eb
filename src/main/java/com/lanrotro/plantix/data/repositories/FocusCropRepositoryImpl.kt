/*
 * Adapts the Room focus-crop DAO to the domain FocusCropRepository, passing reads straight through
 * and turning domain crops into entities for one combined dao.updateFocusCrops call that gets
 * keys, entities and the selected key together.
 */
package com.lanrotro.plantix.data.repositories

import com.lanrotro.plantix.data.database.room.daos.FocusCropDao
import com.lanrotro.plantix.data.database.room.entities.FocusCropEntity
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.focus_crop.FocusCrop
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FocusCropRepositoryImpl @Inject constructor(
    @JvmField val dao: FocusCropDao
) : FocusCropRepository {

    override suspend fun getFocusCrops(): List<FocusCrop> {
        return dao.getFocusCrops()
    }

    override fun getFocusCropsFlow(): Flow<List<FocusCrop>> {
        return dao.getFocusCropsFlow()
    }

    override fun getUserFocusCropKeysSync(): List<String> {
        return dao.getFocusCropKeysSync()
    }

    override suspend fun getFocusCropKeys(): List<String> {
        return dao.getFocusCropKeys()
    }

    override suspend fun isFocusCrop(cropKey: String): Boolean {
        // Comparing with true makes a null answer from the DAO read as false.
        return dao.isFocusCrop(cropKey) == true
    }

    override suspend fun updateFocusCrops(
        newFocusCrops: List<Crop>,
        keyedCrops: List<Crop>,
        selectedCrop: Crop?
    ) {
        // Only the keys of keyedCrops reach the DAO, and a null selectedCrop is passed as a null
        // key.
        val cropKeys = keyedCrops.map { it.key }
        val newFocusCropEntities = newFocusCrops.buildEntities()
        dao.updateFocusCrops(
            cropKeys,
            newFocusCropEntities,
            selectedCrop?.key,
        )
    }

    /**
     * Every entity starts unselected, because the selected crop goes to the DAO separately as a
     * key in updateFocusCrops.
     */
    fun List<Crop>.buildEntities(): List<FocusCropEntity> {
        return map { crop ->
            FocusCropEntity(crop = crop, isSelected = false)
        }
    }
}
