/*
 * Keeps the image names of one pathogen on one crop as a single list column and serves them as a
 * PathogenImage. The foreign key ties each row to a pathogen row, so that pathogen must be stored
 * first, and deleting it deletes its images; the pathogen_id index serves that lookup.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.pathogens.PathogenImage

/**
 * The images of a pathogen on one crop.
 */
@Entity(
    tableName = "pathogen_image",
    foreignKeys = [ForeignKey(
        entity = PathogenEntity::class,
        parentColumns = ["id"],
        childColumns = ["pathogen_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("pathogen_id")]
)
data class PathogenImageEntity(
    @PrimaryKey
    @ColumnInfo("id")
    val id: String,
    @ColumnInfo("pathogen_id")
    val pathogenId: Int,
    @ColumnInfo("crop_id")
    override val cropId: String,
    @ColumnInfo("image_names")
    override val imageNames: List<String>,
) : PathogenImage
