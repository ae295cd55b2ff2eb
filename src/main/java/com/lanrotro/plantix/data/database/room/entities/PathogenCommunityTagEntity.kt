package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.pathogens.PathogenCommunityTag

/**
 * A pathogen that community posts can be tagged with.
 */
@Entity(tableName = "pathogen_community_tag")
data class PathogenCommunityTagEntity(
    @PrimaryKey
    @ColumnInfo("pathogen_id")
    override val pathogenId: Int,
    @ColumnInfo("name")
    override val name: String,
    @ColumnInfo("name_en")
    val nameEn: String?,
    @ColumnInfo("pathogen_class")
    val pathogenClass: String,
    @ColumnInfo("default_image")
    override val defaultImage: String,
    @ColumnInfo("synced_at")
    val syncedAt: Long,
) : PathogenCommunityTag
