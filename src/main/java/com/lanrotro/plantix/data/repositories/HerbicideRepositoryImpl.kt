/*
 * Answers herbicide queries by turning the domain crop, emergence stage and weed types into their
 * string keys and passing them to the DAO. Results come back as LiveData. One shared repository is
 * built lazily through the companion object.
 */
package com.lanrotro.plantix.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.lanrotro.plantix.data.database.room.daos.HerbicideDao
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.EmergenceStage
import com.lanrotro.plantix.domain.Herbicide
import com.lanrotro.plantix.domain.HerbicidesRepository
import com.lanrotro.plantix.domain.WeedType

class HerbicideRepositoryImpl(private val dao: HerbicideDao) :
    HerbicidesRepository {

    /**
     * The getter calls the DAO on every read instead of caching the LiveData it returns.
     */
    override val availableCrops: LiveData<List<Crop>> get() = dao.getAvailableCrops()

    override fun getHerbicides(
        crop: Crop,
        emergenceStage: EmergenceStage,
        weedTypes: Set<WeedType>
    ): LiveData<List<Herbicide>?> {
        // The inner map builds a new list with the same elements, which gives the result the
        // nullable list type the interface declares.
        return dao.getHerbicides(crop.key, emergenceStage.key, weedTypes.map { it.key }).map { list ->
            list.map { it }
        }
    }

    override fun getHerbicidesCount(
        crop: Crop,
        emergenceStage: EmergenceStage,
        weedTypes: Set<WeedType>
    ): LiveData<Int?> = dao.getHerbicidesCount(crop.key, emergenceStage.key, weedTypes.map { it.key }).map { it }

    companion object {
        @Volatile
        private var instance: HerbicideRepositoryImpl? = null

        /**
         * The instance is checked both before and inside the lock, so that callers racing on first
         * use create only one repository. Once it exists, any dao passed later is ignored.
         */
        fun getInstanceOrCreate(dao: HerbicideDao): HerbicideRepositoryImpl =
            instance ?: synchronized(this) { instance ?: HerbicideRepositoryImpl(dao).also { instance = it } }
    }

}
