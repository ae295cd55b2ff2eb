/*
 * Maps just the id and user_rating columns of the CropAdvisoryEvent table, keyed by id, as a Room
 * entity.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "CropAdvisoryEvent")
data class CropAdvisoryEventRatingUpdate(
    @PrimaryKey @ColumnInfo(name = "id") var id: Int,
    @ColumnInfo(name = "user_rating") var userRating: Int
)
