package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A pathogen (disease, pest or deficiency). A pathogen stored from a minimal response has only id,
 * name, class, image and crop stages; its texts are null and its lists empty.
 */
@Entity(tableName = "pathogen")
data class PathogenEntity(
    @PrimaryKey
    @ColumnInfo("id")
    val id: Int,
    @ColumnInfo("name")
    val name: String,
    @ColumnInfo("name_en")
    val nameEn: String?,
    @ColumnInfo("default_image")
    val defaultImage: String,
    @ColumnInfo("scientific_name")
    val scientificName: String?,
    @ColumnInfo("pathogen_class")
    val pathogenClass: String,
    @ColumnInfo("is_translated")
    val isTranslated: Boolean,
    @ColumnInfo("crop_ids")
    val cropIds: List<String>,
    @ColumnInfo("bullet_points")
    val bulletPoints: List<String>,
    @ColumnInfo("symptoms")
    val symptoms: String?,
    @ColumnInfo("trigger")
    val trigger: String?,
    @ColumnInfo("preventive_measure")
    val preventiveMeasure: List<String>,
    @ColumnInfo("chemical_treatment")
    val chemicalTreatment: String?,
    @ColumnInfo("alternative_treatment")
    val alternativeTreatment: String?,
    @ColumnInfo("crop_stages")
    val cropStages: List<String>,
    @ColumnInfo("synced_at")
    val syncedAt: Long,
)
