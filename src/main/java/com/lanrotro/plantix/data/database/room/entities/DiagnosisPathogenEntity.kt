package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A pathogen found on a diagnosis image, in result order; optical matching images are reference
 * photos that look like the user's one.
 */
@Entity(
    tableName = "diagnosis_pathogen",
    foreignKeys = [ForeignKey(
        entity = DiagnosisImageEntity::class,
        parentColumns = ["image_id"],
        childColumns = ["image_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("image_id")]
)
data class DiagnosisPathogenEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("id")
    val id: Int,
    @ColumnInfo("image_id")
    val imageId: String,
    @ColumnInfo("pathogen_id")
    val pathogenId: Int,
    @ColumnInfo("order")
    val order: Int,
    @ColumnInfo("optical_matching_image_urls")
    val opticalMatchingImageUrls: List<String>,
    @ColumnInfo("is_matching")
    val isMatching: Boolean,
)
