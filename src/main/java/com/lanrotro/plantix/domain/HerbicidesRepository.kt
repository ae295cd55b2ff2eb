/*
 * A contract for herbicide data held in LiveData: the available crops, and a count and a list of
 * herbicides for each crop, emergence stage and set of weed types.
 */
package com.lanrotro.plantix.domain

import com.lanrotro.plantix.domain.crop.Crop
import androidx.lifecycle.LiveData

interface HerbicidesRepository {

    val availableCrops: LiveData<List<Crop>>

    fun getHerbicidesCount(
        crop: Crop, emergenceStage: EmergenceStage, weedTypes: Set<WeedType>
    ): LiveData<Int?>

    fun getHerbicides(
        crop: Crop, emergenceStage: EmergenceStage, weedTypes: Set<WeedType>
    ): LiveData<List<Herbicide>?>
}
