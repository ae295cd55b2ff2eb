/*
 * Describes one herbicide row: crop and weed type embed with crop_ and weed_ prefixes, the stage
 * embeds unprefixed, and HerbicideDao sorts by rank ascending.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.Embedded
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.EmergenceStage
import com.lanrotro.plantix.domain.WeedType

data class HerbicideEntity(
    val id: Int,
    @Embedded(prefix = "crop_")
    val crop: Crop,
    @Embedded
    val emergenceStage: EmergenceStage,
    @Embedded(prefix = "weed_")
    val weedType: WeedType,
    val toxicity: Int,
    val rank: Int,
    val ingredients: String
)
