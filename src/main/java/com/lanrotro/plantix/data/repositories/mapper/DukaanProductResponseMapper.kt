/*
 * Converts one product response from the API into the database bundle of a product entity, its
 * video entities and the current user's like row. The main map checks the required text fields and
 * builds the base entity. The product category then picks which add…Properties helper copies
 * extension fields onto it, and the helpers mutate and return that same entity instance. Videos go
 * through DukaanProductVideoMapper, and the like state is stored under the product id and user id.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.dukaan.DukaanProductCategoryExtension
import com.lanrotro.plantix.data.api.models.dukaan.DukaanProductResponse
import com.lanrotro.plantix.data.database.room.entities.DukaanProductData
import com.lanrotro.plantix.data.database.room.entities.DukaanProductEntity
import com.lanrotro.plantix.data.database.room.entities.DukaanProductLikeEntity
import com.lanrotro.plantix.domain.crop.Crop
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
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object DukaanProductResponseMapper {

    /**
     * Runs on the given dispatcher, Default unless overridden, so the mapping work leaves the
     * caller's thread. syncedAt defaults to the moment of the call, and langIso is stored as the
     * entity's source.
     */
    internal suspend fun map(
        response: DukaanProductResponse,
        langIso: String,
        userId: String,
        syncedAt: Long = System.currentTimeMillis(),
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
    ): DukaanProductData {
        return withContext(dispatcher) {
            // Each require throws IllegalArgumentException from inside withContext. A blank id,
            // product name or company name therefore fails the whole call, and no partial data is
            // returned.
            require(response.id.isNotBlank()) {
                "Can not map dukaan product without id."
            }
            require(response.name.isNotBlank()) {
                "Can not map dukaan product without name. Id:${response.id}"
            }
            require(response.company.name.isNotBlank()) {
                "Can not map dukaan product without company name. Id:${response.id}"
            }

            // Crop ids rejected by Crop.contains are dropped, and the rest keep their order.
            val cropIds = response.cropIds.filter { cropId -> Crop.contains(cropId) }
            val category = mapCategory(response.category)
            // A blank localized name is stored as null, the same as a missing one.
            val localeName = response.localizedName?.takeUnless(String::isBlank)
            var product = DukaanProductEntity(
                id = response.id,
                name = response.name,
                localizedName = localeName,
                source = langIso,
                propertyMap = mapProperties(response.propertyMap) ?: emptyMap(),
                category = category,
                imageUrl = response.imageUrlFull,
                imageThumbnailUrl = response.imageUrlThumbnail,
                companyName = response.company.name,
                companyImageURL = response.company.imageUrl,
                syncedAt = syncedAt,
                cropIds = cropIds,
                isQualityChecked = response.isQualityChecked,
                likeCount = response.likesCount,
                compoundName = response.compound?.name,
                plantProtectionProductId = response.compound?.plantProtectionProductId,
            )

            // Category-specific fields are only written when the response has an extension;
            // without one this method leaves them untouched.
            val extension = response.categoryExtension
            if (extension != null) {
                // As an expression the when must cover every category, so adding a category needs
                // a branch here. MISCELLANEOUS, EQUIPMENT and PGRS take no extension fields.
                product = when (category) {
                    DukaanProductCategory.SEEDS -> addSeedProperties(product, extension)
                    DukaanProductCategory.PESTICIDES -> addPesticideProperties(product, extension)
                    DukaanProductCategory.FERTILIZERS -> addFertilizerProperties(product, extension)
                    DukaanProductCategory.HERBICIDES -> addHerbicideProperties(product, extension)
                    DukaanProductCategory.MISCELLANEOUS,
                    DukaanProductCategory.EQUIPMENT,
                    DukaanProductCategory.PGRS -> product
                }
            }
            val videos = DukaanProductVideoMapper.map(
                dukaanProductId = response.id,
                videos = response.videos,
            )
            // Always exactly one like row, pairing this user with likedByMe; the total count
            // travels separately as likeCount on the entity.
            val likes = listOf(
                DukaanProductLikeEntity(
                    productId = response.id,
                    userId = userId,
                    isLiked = response.likedByMe,
                )
            )

            DukaanProductData(
                product = product,
                videos = videos,
                likes = likes,
            )
        }
    }

    /**
     * Passes MISCELLANEOUS to fromKey as the fallback category.
     */
    fun mapCategory(category: String?): DukaanProductCategory {
        return DukaanProductCategory.fromKey(category, default = DukaanProductCategory.MISCELLANEOUS)
    }

    /**
     * Mutates the given entity in place via apply and returns the same instance. Here subCategory
     * is read as a pesticide sub-category, while addFertilizerProperties reads the same field as a
     * fertilizer one.
     */
    fun addPesticideProperties(
        dukaanProduct: DukaanProductEntity,
        extension: DukaanProductCategoryExtension,
    ): DukaanProductEntity {
        return dukaanProduct.apply {
            pesticideSubCategory = extension.subCategory?.let {
                DukaanPesticideSubCategory.find(it)
            }
            spectrum = extension.spectrum?.let { spectrum ->
                DukaanProductSpectrum.find(spectrum)
            }
            controlMethod = extension.controlMethod?.let { controlMethod ->
                DukaanProductControlMethod.find(controlMethod)
            }
            // Way-of-application keys for which find yields null are dropped rather than stored; a
            // null list stays null.
            waysOfApplication = extension.waysOfApplication?.mapNotNull { applicationWay ->
                DukaanProductWayOfApplication.find(applicationWay)
            }
            modeOfAction = extension.modeOfAction?.let { modeOfAction ->
                DukaanProductModeOfAction.find(modeOfAction)
            }
            // Duplicate pathogen ids are removed, keeping the order of first occurrence; a null
            // list stays null.
            pathogenIds = extension.pathogenIds?.distinct()
        }
    }

    /**
     * Uses the same in-place pattern for herbicides, adding time of application and weed but no
     * sub-category or pathogen ids.
     */
    fun addHerbicideProperties(
        dukaanProduct: DukaanProductEntity,
        extension: DukaanProductCategoryExtension
    ): DukaanProductEntity {
        return dukaanProduct.apply {
            spectrum = extension.spectrum?.let { spectrum ->
                DukaanProductSpectrum.find(spectrum)
            }
            timeOfApplication = extension.timeOfApplication?.let { timeOfApplication ->
                DukaanProductTimeOfApplication.find(timeOfApplication)
            }
            waysOfApplication = extension.waysOfApplication?.mapNotNull { applicationWay ->
                DukaanProductWayOfApplication.find(applicationWay)
            }
            modeOfAction = extension.modeOfAction?.let { action ->
                DukaanProductModeOfAction.find(action)
            }
            weed = extension.weed?.let { weed ->
                DukaanProductWeed.find(weed)
            }
        }
    }

    /**
     * Uses the same in-place pattern for fertilizers; subCategory is looked up as a fertilizer
     * sub-category here.
     */
    fun addFertilizerProperties(
        dukaanProduct: DukaanProductEntity,
        extension: DukaanProductCategoryExtension
    ): DukaanProductEntity {
        return dukaanProduct.apply {
            fertilizerSubCategory = extension.subCategory?.let { fertilizerSubCategoryKey ->
                DukaanFertilizerSubCategory.find(fertilizerSubCategoryKey)
            }
            waysOfApplication = extension.waysOfApplication?.mapNotNull { applicationWaysKey ->
                DukaanProductWayOfApplication.find(applicationWaysKey)
            }
            formulation = extension.formulation?.let { formulationKey ->
                DukaanProductFormulation.find(formulationKey)
            }
            // Nutrient values are copied unchanged, nulls included.
            nitrogen = extension.nitrogen
            phosphorus = extension.phosphorus
            potassium = extension.potassium
        }
    }

    /**
     * Uses the same in-place pattern for seeds; the duration bounds are copied as given, with no
     * check that min is at most max.
     */
    fun addSeedProperties(
        dukaanProduct: DukaanProductEntity,
        extension: DukaanProductCategoryExtension
    ): DukaanProductEntity {
        return dukaanProduct.apply {
            breedingType = extension.breedingType?.let {
                DukaanProductBreedingType.find(it)
            }
            minDurationDays = extension.minDurationDays
            maxDurationDays = extension.maxDurationDays
        }
    }

    // Entries without a value are dropped.
    fun mapProperties(properties: Map<String, String?>?): Map<String, String>? {
        // A null map returns null, which map replaces with an empty map. For example, {a=1,
        // b=null} becomes {a=1}.
        return properties?.mapNotNull { (key, value) ->
            value?.let { key to it }
        }?.toMap()
    }
}
