/*
 * Immutable record of a herbicide's crop, emergence stage, weed type, toxicity and ingredients,
 * where weedType and ingredients fulfil the Herbicide interface.
 */
package com.lanrotro.plantix.data.database.room.entities

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.EmergenceStage
import com.lanrotro.plantix.domain.Herbicide
import com.lanrotro.plantix.domain.WeedType

data class HerbicidesData(
    val crop: Crop,
    val emergenceStage: EmergenceStage,
    override val weedType: WeedType,
    val toxicity: Int,
    override val ingredients: String
) : Herbicide
