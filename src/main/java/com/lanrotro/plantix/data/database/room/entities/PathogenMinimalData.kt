package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import com.lanrotro.plantix.domain.pathogens.PathogenMinimal

/**
 * A pathogen of a crop as lists show it: its image and relevance are the ones for that crop.
 */
data class PathogenMinimalData(
    @ColumnInfo("id")
    override val id: Int,
    @ColumnInfo("name")
    override val name: String,
    @ColumnInfo("pathogen_class")
    override val pathogenClass: String,
    @ColumnInfo("default_image")
    val defaultImage: String?,
    @ColumnInfo("crop_stages")
    override val cropStages: List<String>,
    @ColumnInfo("relevance")
    val relevance: Int,
    @ColumnInfo("synced_at")
    val syncedAt: Long,
) : PathogenMinimal {
    override val defaultImageName: String get() = defaultImage.orEmpty()
}
