/*
 * Holds the id and name columns a query selects for a pathogen.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo

data class PathogenIdAndNameData(
    @ColumnInfo("id")
    val id: Int,
    @ColumnInfo("name")
    val name: String,
)
