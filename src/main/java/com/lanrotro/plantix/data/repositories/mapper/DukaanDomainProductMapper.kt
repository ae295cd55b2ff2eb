/*
 * Turns a stored Dukaan product row plus its like records into a domain DukaanProduct for one
 * user. map moves the work onto a coroutine dispatcher and calls mapDukaanProductData, which
 * copies every stored product column into a single DukaanProductSkeleton. The skeleton implements
 * each category product interface, so one class can stand for any category. map then narrows the
 * static type by the stored category. No state is kept between calls.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.database.room.entities.DukaanProductData
import com.lanrotro.plantix.domain.dukaan.DukaanFertilizerSubCategory
import com.lanrotro.plantix.domain.dukaan.DukaanPesticideSubCategory
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductBreedingType
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory.EQUIPMENT
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory.FERTILIZERS
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory.HERBICIDES
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory.MISCELLANEOUS
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory.PESTICIDES
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory.PGRS
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory.SEEDS
import com.lanrotro.plantix.domain.dukaan.DukaanProductControlMethod
import com.lanrotro.plantix.domain.dukaan.DukaanProductFormulation
import com.lanrotro.plantix.domain.dukaan.DukaanProductModeOfAction
import com.lanrotro.plantix.domain.dukaan.DukaanProductProperty
import com.lanrotro.plantix.domain.dukaan.DukaanProductSpectrum
import com.lanrotro.plantix.domain.dukaan.DukaanProductTimeOfApplication
import com.lanrotro.plantix.domain.dukaan.DukaanProductWayOfApplication
import com.lanrotro.plantix.domain.dukaan.DukaanProductWeed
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

/**
 * Stateless, so callers may share it across coroutines.
 */
object DukaanDomainProductMapper {
    /**
     * Suspends only to switch context: the mapping runs on the given dispatcher,
     * Dispatchers.Default unless another is passed, and the result is returned to the caller's
     * context.
     */
    suspend fun map(
        data: DukaanProductData,
        userId: String,
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
    ): DukaanProduct = withContext(dispatcher) {
        // The userId decides the isLiked flag of the result; the product fields do not depend on
        // it.
        val product = mapDukaanProductData(
            userId = userId,
            data = data
        )

        // Expose the skeleton as the product type matching its category
        when (data.product.category) {
            // A FERTILIZERS row yields a skeleton that is also a FertilizerProduct, so this cast
            // cannot throw; the same holds for every branch, because the skeleton implements all
            // seven interfaces.
            FERTILIZERS -> product as FertilizerProduct
            HERBICIDES -> product as HerbicideProduct
            PESTICIDES -> product as PesticideProduct
            PGRS -> product as PGRProduct
            SEEDS -> product as SeedProduct
            EQUIPMENT -> product as EquipmentProduct
            MISCELLANEOUS -> product as MiscellaneousProduct
        }
    }

    /**
     * Also usable without a coroutine when the caller only needs the DukaanProduct supertype.
     */
    fun mapDukaanProductData(
        userId: String,
        data: DukaanProductData,
    ): DukaanProduct = data.run {
        // Inside run the receiver's product is copied to a local so the lines below read it once
        // by a short name.
        val product = product
        // Only the first like row for this user counts, so duplicate rows for one user never
        // change the result. No matching row gives isLiked false below.
        val likeEntity = likes.firstOrNull { entity -> entity.userId == userId }
        // Category-specific columns are copied as stored whatever the category. For example, a
        // seed product still carries whatever nitrogen value its row holds.
        DukaanProductSkeleton(
            id = product.id,
            name = product.name,
            localizedName = product.localizedName,
            category = product.category,
            imageUrl = product.imageUrl,
            imageThumbnailUrl = product.imageThumbnailUrl,
            companyName = product.companyName,
            companyImageURL = product.companyImageURL,
            cropIds = product.cropIds,
            syncedAt = product.syncedAt,
            compoundName = product.compoundName,
            plantProtectionProductId = product.plantProtectionProductId,
            properties = product.propertyMap?.mapNotNull { (key, value) ->
                DukaanProductProperty.getByKey(key, value)
            }.orEmpty(),
            pesticideCategory = product.pesticideSubCategory,
            spectrum = product.spectrum,
            timeOfApplication = product.timeOfApplication,
            controlMethod = product.controlMethod,
            waysOfApplication = product.waysOfApplication,
            formulation = product.formulation,
            nitrogen = product.nitrogen,
            phosphorus = product.phosphorus,
            potassium = product.potassium,
            modeOfAction = product.modeOfAction,
            weed = product.weed,
            pathogenIds = product.pathogenIds,
            fertilizerCategory = product.fertilizerSubCategory,
            breedingType = product.breedingType,
            minDurationDays = product.minDurationDays,
            maxDurationDays = product.maxDurationDays,
            isQualityChecked = product.isQualityChecked,
            likeCount = product.likeCount,
            isLiked = likeEntity?.isLiked ?: false,
        )
    }

    /**
     * One flat record covering the union of all category fields. Members marked override satisfy
     * the shared product contract. The other fields are plain extras that callers reach only
     * through this concrete type. A property map of null becomes an empty list, and any entry for
     * which DukaanProductProperty.getByKey returns null is dropped. For instance, two entries with
     * one unrecognised key give a single property.
     */
    data class DukaanProductSkeleton(
        override val id: String,
        override val name: String,
        override val localizedName: String?,
        override val properties: List<DukaanProductProperty>,
        override val category: DukaanProductCategory,
        override val compoundName: String?,
        override val plantProtectionProductId: String?,
        override val imageUrl: String?,
        override val imageThumbnailUrl: String?,
        override val companyName: String,
        val companyImageURL: String?,
        val cropIds: List<String>,
        override val syncedAt: Long,
        val pesticideCategory: DukaanPesticideSubCategory?,
        val spectrum: DukaanProductSpectrum?,
        val controlMethod: DukaanProductControlMethod?,
        val waysOfApplication: List<DukaanProductWayOfApplication>?,
        val modeOfAction: DukaanProductModeOfAction?,
        val pathogenIds: List<Int>?,
        val timeOfApplication: DukaanProductTimeOfApplication?,
        val weed: DukaanProductWeed?,
        val fertilizerCategory: DukaanFertilizerSubCategory?,
        val formulation: DukaanProductFormulation?,
        val nitrogen: Double?,
        val phosphorus: Double?,
        val potassium: Double?,
        val breedingType: DukaanProductBreedingType?,
        val minDurationDays: Int?,
        val maxDurationDays: Int?,
        override val isQualityChecked: Boolean,
        override val likeCount: Int,
        override val isLiked: Boolean,
    ) : PesticideProduct,
        HerbicideProduct,
        FertilizerProduct,
        SeedProduct,
        PGRProduct,
        EquipmentProduct,
        MiscellaneousProduct
}
