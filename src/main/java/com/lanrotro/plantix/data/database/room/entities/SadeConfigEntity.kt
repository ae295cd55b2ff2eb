package com.lanrotro.plantix.data.database.room.entities

import com.lanrotro.plantix.domain.SadeConfig

data class SadeConfigEntity(
    override var isSadeActive: Boolean,
    var latitude: Double,
    var longitude: Double,
    override var syncState: Int,
) : SadeConfig {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; every instance
     * starts at 1.
     */
    var id: Int = 1
}
