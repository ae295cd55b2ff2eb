/*
 * Stores one shop as a Room row and exposes it through DukaanShop. Images are kept as a map from
 * type key to URL and turned into typed image objects each time they are read. syncedAt is kept in
 * the lastUpdatedTimeStamp column.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.dukaan.DukaanShop
import java.util.Date

@Entity(tableName = "dukaan_shop_table")
data class DukaanShopEntity(
    @PrimaryKey
    @ColumnInfo(name = "shopId")
    override val id: Int,
    override val name: String,
    override val address: String,
    override val village: String?,
    override val isFromPartner: Boolean,
    override val ownerPhoneNumber: String,
    override val ownerName: String?,
    val shopImagesMap: Map<String, String>, // Key: shop image type, value: shop image url
    override val latitude: Double?,
    override val longitude: Double?,
    @ColumnInfo(name = "lastUpdatedTimeStamp")
    val syncedAt: Long,
) : DukaanShop {
    @Ignore
    override var productInStockDate: Date? = null
    /**
     * Builds a new list on every access, in the map's iteration order. A map with one known and
     * one unknown key yields a single image.
     */
    override val images: List<DukaanShop.Image>
        get() = shopImagesMap.mapNotNull { (key, value) ->
            // Entries with an unknown image type are skipped
            DukaanShop.Image.Type.getByKey(key)?.let { imageType ->
                object : DukaanShop.Image {
                    override val imageType: DukaanShop.Image.Type = imageType
                    override val url: String = value
                }
            }
        }
}
