package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.SadeConfig

/**
 * The single row of table sade_config (id 1): whether sade is active for the user, the location
 * the config was fetched for, and the state of that fetch.
 */
@Entity(tableName = "sade_config")
data class SadeConfigEntity(
    @ColumnInfo(name = "is_sade_active")
    override var isSadeActive: Boolean,
    @ColumnInfo(name = "latitude")
    var latitude: Double,
    @ColumnInfo(name = "longitude")
    var longitude: Double,
    @ColumnInfo(name = "sync_state")
    override var syncState: Int,
) : SadeConfig {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; every instance
     * starts at 1.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Int = 1
}
