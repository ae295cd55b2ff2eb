/*
 * Caches a shop product as one row. The shared fields come through the constructor, and the
 * category-specific fields are mutable properties in the class body that Room stores as columns
 * too. Columns take the property names unless renamed, as syncedAt is to lastUpdatedTimeStamp.
 * productId defaults to id, so the two match unless a caller passes another value.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.dukaan.DukaanFertilizerSubCategory
import com.lanrotro.plantix.domain.dukaan.DukaanPesticideSubCategory
import com.lanrotro.plantix.domain.dukaan.DukaanProductBreedingType
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.DukaanProductControlMethod
import com.lanrotro.plantix.domain.dukaan.DukaanProductFormulation
import com.lanrotro.plantix.domain.dukaan.DukaanProductModeOfAction
import com.lanrotro.plantix.domain.dukaan.DukaanProductSpectrum
import com.lanrotro.plantix.domain.dukaan.DukaanProductTimeOfApplication
import com.lanrotro.plantix.domain.dukaan.DukaanProductWayOfApplication
import com.lanrotro.plantix.domain.dukaan.DukaanProductWeed

/**
 * A cached shop product; source is the language it was loaded in, lastUpdatedTimeStamp when.
 * The category-specific fields stay null for the other categories.
 */
@Entity(tableName = "dukaan_product_table")
data class DukaanProductEntity(
    @PrimaryKey
    val id: String,
    val name: String,
    val localizedName: String?,
    @ColumnInfo(name = "source")
    val source: String,
    val propertyMap: Map<String, String>?,
    val category: DukaanProductCategory,
    val imageUrl: String?,
    val imageThumbnailUrl: String?,
    val companyName: String,
    val companyImageURL: String?,
    @ColumnInfo(name = "lastUpdatedTimeStamp")
    val syncedAt: Long,
    val cropIds: List<String>,
    val isQualityChecked: Boolean,
    val likeCount: Int,
    val compoundName: String?,
    val plantProtectionProductId: String?,
    val productId: String = id,
) {
    /**
     * Properties in the class body are outside the data class constructor, so equals, hashCode,
     * toString and copy ignore them. Two products that differ only here compare equal, and copy()
     * returns them as null, so set them again after copying.
     */
    var pesticideSubCategory: DukaanPesticideSubCategory? = null
    var spectrum: DukaanProductSpectrum? = null
    var controlMethod: DukaanProductControlMethod? = null
    var waysOfApplication: List<DukaanProductWayOfApplication>? = null
    var modeOfAction: DukaanProductModeOfAction? = null
    var pathogenIds: List<Int>? = null
    var timeOfApplication: DukaanProductTimeOfApplication? = null
    var weed: DukaanProductWeed? = null
    var fertilizerSubCategory: DukaanFertilizerSubCategory? = null
    var formulation: DukaanProductFormulation? = null
    var nitrogen: Double? = null
    var phosphorus: Double? = null
    var potassium: Double? = null
    var breedingType: DukaanProductBreedingType? = null
    /**
     * Either duration bound may be null on its own.
     */
    var minDurationDays: Int? = null
    var maxDurationDays: Int? = null
}
