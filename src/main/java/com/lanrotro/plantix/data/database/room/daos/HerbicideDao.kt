package com.lanrotro.plantix.data.database.room.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.lanrotro.plantix.data.database.room.entities.HerbicideEntity
import com.lanrotro.plantix.data.database.room.entities.HerbicidesData
import com.lanrotro.plantix.domain.crop.Crop

/**
 * The herbicide table: filled once from the assets, then read by crop, emergence stage and weed
 * types. Crop, stage and weed type are stored as their keys.
 */
@Dao
abstract class HerbicideDao {

    @Insert
    abstract fun insertHerbicides(herbicides: List<HerbicideEntity>)

    @Query("SELECT DISTINCT crop FROM herbicide")
    abstract fun getAvailableCrops(): LiveData<List<Crop>>

    @Query("SELECT crop, emergence_stage, weed_type, toxicity, ingredients FROM herbicide WHERE crop = :crop AND emergence_stage = :emergenceStage AND weed_type IN (:weedTypes) ORDER BY `rank` ASC")
    abstract fun getHerbicides(crop: String, emergenceStage: String, weedTypes: List<String>): LiveData<List<HerbicidesData>>

    @Query("SELECT COUNT(*) FROM herbicide WHERE crop = :crop AND emergence_stage = :emergenceStage AND weed_type IN (:weedTypes)")
    abstract fun getHerbicidesCount(crop: String, emergenceStage: String, weedTypes: List<String>): LiveData<Int>
}
