/*
 * Stores one product request as a row in a Room table keyed by product id, and exposes it through
 * the DukaanProductRequest interface. The crop/pathogen pair and the user's name/phone are kept as
 * separate nullable columns, and the getters rebuild domain objects from them.
 * nextRequestPossibleAt is kept in the column named requestTimeStamp.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.dukaan.CropPathogenPair
import com.lanrotro.plantix.domain.dukaan.DukaanProductRequest
import com.lanrotro.plantix.domain.dukaan.ProductRequestUserContactDetails

@Entity(tableName = "dukaan_product_request_table")
data class DukaanProductRequestEntity(
    @PrimaryKey
    override val productId: String,
    val requestId: String,
    val pathogenId: Int? = null,
    val crop: Crop? = null,
    val userName: String? = null,
    val userPhoneNumber: String? = null,
    @ColumnInfo(name = "requestTimeStamp")
    override val nextRequestPossibleAt: Long,
) : DukaanProductRequest {
    /**
     * Built only when both halves are present: a crop with a null pathogenId gives null, not a
     * partial pair.
     */
    override val cropPathogenPair: CropPathogenPair?
        get() = crop?.let { crop ->
            pathogenId?.let { CropPathogenPair(crop, it) }
        }
    /**
     * The same both-or-nothing rule applies here: a name without a phone number gives null.
     */
    override val contactDetails: ProductRequestUserContactDetails?
        get() = userName?.let { userName -> userPhoneNumber?.let {
            ProductRequestUserContactDetails(
                userName,
                it,
            )
        } }
}
