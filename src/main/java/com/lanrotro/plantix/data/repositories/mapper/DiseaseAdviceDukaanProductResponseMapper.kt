/*
 * Turns the shop product entries of a disease advice response into Room entities that can be
 * stored. The list overload maps each entry through the single-entry overload, drops entries that
 * throw, and wraps the rest in DiseaseAdvice.DukaanProducts. The single-entry overload checks the
 * required text fields, then builds the product, like and plant protection data, and resolves the
 * category through mapCategory. Both overloads run on the coroutine context the caller passes in.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.ape.DiseaseAdviceDukaanProductResponse
import com.lanrotro.plantix.data.database.room.entities.DukaanProductAdviceData
import com.lanrotro.plantix.data.database.room.entities.DukaanProductEntity
import com.lanrotro.plantix.data.database.room.entities.DukaanProductLikeEntity
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.plant_protection.DiseaseAdvice
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

object DiseaseAdviceDukaanProductResponseMapper {

    suspend fun map(
        responses: List<DiseaseAdviceDukaanProductResponse>,
        langIso: String,
        userId: String,
        syncedAt: Long,
        context: CoroutineContext,
    ): DiseaseAdvice.DukaanProducts = withContext(context) {
        // Example: of three responses where the second has a blank name, two are kept; the failed
        // one is logged, becomes null, and mapNotNull drops it.
        val mappedProductResponses = responses.mapNotNull { productResponse ->
            try {
                // currentCoroutineContext() is the context withContext has already switched to, so
                // the nested call runs there without switching again.
                map(productResponse, langIso, userId, syncedAt, currentCoroutineContext())
            } catch (exception: CancellationException) {
                // CancellationException is itself an Exception, so it must be rethrown before the
                // generic catch, or a cancelled coroutine would be treated as one skipped product.
                throw exception
            } catch (exception: Exception) {
                // A product that can not be mapped is skipped instead of failing the whole advice.
                Timber.e(exception)
                null
            }
        }
        // Throws IllegalArgumentException when every entry failed or the input list was empty, so
        // a caller never gets empty product advice.
        require(mappedProductResponses.isNotEmpty()) {
            "Could not map any disease advice product response."
        }

        DiseaseAdvice.DukaanProducts(mappedProductResponses)
    }

    suspend fun map(
        response: DiseaseAdviceDukaanProductResponse,
        langIso: String,
        userId: String,
        syncedAt: Long,
        context: CoroutineContext,
    ): DukaanProductAdviceData = withContext(context) {
        // Each require throws IllegalArgumentException, which the list overload catches to skip
        // this entry; the id is checked first because the later messages include it.
        require(response.id.isNotBlank()) {
            "Can not map dukaan product without id."
        }
        require(response.name.isNotBlank()) {
            "Can not map dukaan product without name. Id:${response.id}"
        }
        require(response.companyName.isNotBlank()) {
            "Can not map dukaan product without company name. Id:${response.id}"
        }
        require(response.plantProtectionProduct.name.isNotBlank()) {
            "Can not map dukaan product without compound name. Id:${response.id}"
        }

        // Only crops known to the app are kept.
        val cropByStringCode = response.plantProtectionProduct.treatmentPairs
            .keys
            .filter { cropCode -> Crop.contains(cropCode) }
        // The single image URL fills both the thumbnail and full image fields; localized name,
        // property map and company image stay null, and source records the request language.
        val dukaanProductEntity = DukaanProductEntity(
            id = response.id,
            name = response.name,
            localizedName = null,
            source = langIso,
            propertyMap = null,
            category = mapCategory(response.categoryKey),
            imageThumbnailUrl = response.imageUrl,
            imageUrl = response.imageUrl,
            companyName = response.companyName,
            companyImageURL = null,
            syncedAt = syncedAt,
            cropIds = cropByStringCode,
            isQualityChecked = response.isQualityChecked,
            likeCount = response.likesCount,
            compoundName = response.plantProtectionProduct.name,
            plantProtectionProductId = response.plantProtectionProduct.id
        )
        // An exception from this nested mapping also aborts the whole entry, so no
        // DukaanProductAdviceData is built without its plant protection data.
        val plantProtectionProductData = PlantProtectionProductResponseMapper.map(
            response.plantProtectionProduct,
            syncedAt,
            currentCoroutineContext()
        )
        // The like row pairs this product with the requesting user, and toSet removes repeated
        // retailer ids, e.g. [a, b, a] becomes {a, b}.
        DukaanProductAdviceData(
            productEntity = dukaanProductEntity,
            plantProtectionProduct = plantProtectionProductData,
            productLikeEntity = DukaanProductLikeEntity(
                productId = response.id,
                userId = userId,
                isLiked = response.likedByMe
            ),
            soldByShops = response.nearbyRetailerIds.toSet()
        )
    }

    /**
     * Upper-cases the key with Kotlin's locale-independent uppercase() and looks it up by enum
     * constant name, e.g. "abc" as "ABC"; an unknown key makes valueOf throw
     * IllegalArgumentException, which skips the entry in the list overload.
     */
    fun mapCategory(categoryKey: String): DukaanProductCategory {
        return DukaanProductCategory.valueOf(categoryKey.uppercase())
    }
}
