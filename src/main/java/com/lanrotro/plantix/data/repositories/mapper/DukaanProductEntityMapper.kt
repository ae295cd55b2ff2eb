/*
 * Turns a stored product entity into a domain product that reads its fields straight from the
 * entity. A single anonymous object implements every product subtype, and map casts it to the
 * subtype named by the entity's category, doing the work on the given dispatcher. Property values
 * are converted from the entity's map only when first read.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.database.room.entities.DukaanProductEntity
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.DukaanProductProperty
import com.lanrotro.plantix.domain.dukaan.EquipmentProduct
import com.lanrotro.plantix.domain.dukaan.FertilizerProduct
import com.lanrotro.plantix.domain.dukaan.HerbicideProduct
import com.lanrotro.plantix.domain.dukaan.MiscellaneousProduct
import com.lanrotro.plantix.domain.dukaan.PGRProduct
import com.lanrotro.plantix.domain.dukaan.PesticideProduct
import com.lanrotro.plantix.domain.dukaan.SeedProduct
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DukaanProductEntityMapper {
    suspend fun map(
        entity: DukaanProductEntity,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ): DukaanProduct = withContext(dispatcher) {
        // The cast only selects the subtype for the category and cannot fail, because the object
        // implements all seven subtypes; for SEEDS the same object comes back typed as
        // SeedProduct.
        with(mapDukaanProduct(entity)) {
            when (entity.category) {
                DukaanProductCategory.FERTILIZERS -> this as FertilizerProduct
                DukaanProductCategory.HERBICIDES -> this as HerbicideProduct
                DukaanProductCategory.PESTICIDES -> this as PesticideProduct
                DukaanProductCategory.PGRS -> this as PGRProduct
                DukaanProductCategory.SEEDS -> this as SeedProduct
                DukaanProductCategory.EQUIPMENT -> this as EquipmentProduct
                DukaanProductCategory.MISCELLANEOUS -> this as MiscellaneousProduct
            }
        }
    }

    /**
     * Each getter reads the entity on every access rather than copying its values, so the product
     * reflects the entity object it wraps.
     */
    private fun mapDukaanProduct(entity: DukaanProductEntity): DukaanProduct? =
        object : MiscellaneousProduct, PesticideProduct, HerbicideProduct, FertilizerProduct,
            SeedProduct, PGRProduct, EquipmentProduct {
            override val id: String get() = entity.id
            override val name: String get() = entity.name
            override val localizedName: String? get() = entity.localizedName
            override val category: DukaanProductCategory get() = entity.category
            override val imageUrl: String? get() = entity.imageUrl
            override val imageThumbnailUrl: String? get() = entity.imageThumbnailUrl
            override val companyName: String get() = entity.companyName
            override val syncedAt: Long get() = entity.syncedAt

            override val compoundName: String? get() = entity.compoundName
            override val plantProtectionProductId: String? get() = entity.plantProtectionProductId
            override val isQualityChecked: Boolean get() = entity.isQualityChecked
            override val likeCount: Int get() = entity.likeCount
            // The entity holds no user's like.
            override val isLiked: Boolean get() = false

            override val properties: List<DukaanProductProperty>
                get() {
                    // Built once, but while propertyMap is null nothing is cached, so each read
                    // returns a new empty list and checks again.
                    if (mappedProperties == null && entity.propertyMap != null) {
                        val mutableProperties = mutableListOf<DukaanProductProperty>()
                        entity.propertyMap.entries.forEach { property ->
                            DukaanProductProperty.getByKey(property.key, property.value)?.let {
                                mutableProperties.add(it)
                            }
                        }
                        mappedProperties = mutableProperties
                    }
                    return mappedProperties ?: emptyList()
                }

            // Lazily filled on first access of properties.
            private var mappedProperties: List<DukaanProductProperty>? = null

        }
}
