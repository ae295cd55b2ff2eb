/*
 * Adapts a stored product row and its like row into the plant-protection advice interface,
 * exposing them as a domain product. The product view is built once, lazily, as an anonymous
 * object whose getters read the entity fields on each access. Replacing either var entity later
 * therefore changes what the same product object returns.
 */
package com.lanrotro.plantix.data.database.room.entities

import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.DukaanProductProperty
import com.lanrotro.plantix.domain.dukaan.MiscellaneousProduct
import com.lanrotro.plantix.domain.plant_protection.DukaanProductAdvice

/**
 * As for any data class, equality and hashing use only these four constructor values; the lazy
 * product view plays no part.
 */
data class DukaanProductAdviceData(
    var productEntity: DukaanProductEntity,
    var productLikeEntity: DukaanProductLikeEntity,
    override val plantProtectionProduct: PlantProtectionProductData,
    override val soldByShops: Set<Int>,
) : DukaanProductAdvice {

    override val product: DukaanProduct
        get() = _product

    /**
     * Created on the first read of product and reused afterwards; lazy initializes under
     * synchronization by default.
     */
    private val _product by lazy {
        object : MiscellaneousProduct {
            override val id: String
                get() = productEntity.id
            override val name: String
                get() = productEntity.name
            override val localizedName: String?
                get() = productEntity.localizedName
            /**
             * No properties are carried through; callers always get an empty list.
             */
            override val properties: List<DukaanProductProperty>
                get() = emptyList()
            override val category: DukaanProductCategory
                get() = productEntity.category
            override val compoundName: String?
                get() = productEntity.compoundName
            override val imageUrl: String?
                get() = productEntity.imageUrl
            override val imageThumbnailUrl: String?
                get() = productEntity.imageThumbnailUrl
            override val companyName: String
                get() = productEntity.companyName
            override val likeCount: Int
                get() = productEntity.likeCount
            /**
             * The only value taken from the like row rather than the product row.
             */
            override val isLiked: Boolean
                get() = productLikeEntity.isLiked

            override val syncedAt: Long
                get() = productEntity.syncedAt
            override val isQualityChecked: Boolean
                get() = productEntity.isQualityChecked
            override val plantProtectionProductId: String?
                get() = productEntity.plantProtectionProductId
        }
    }
}
