/*
 * Declares the shop data access the domain uses: product lookups, nearby and per-shop product
 * pages, videos, likes, shops, offers, disease advice, the product chosen for a diagnosis, and
 * product requests. Most calls suspend and return a Resource, while recently viewed products,
 * likes and open requests are read as Flows. A product request can be queued without a location or
 * sent at once with coordinates, and can later be read, cancelled or deleted by product id.
 */
package com.lanrotro.plantix.domain.dukaan

import android.location.Location
import com.lanrotro.plantix.core.dukaan.DukaanConfig.PromotedVideosLocation
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.plant_protection.DiseaseAdvice
import kotlinx.coroutines.flow.Flow

/**
 * The shop's products, retailers, likes and product requests: the shop API, cached in the
 * database.
 */
interface DukaanRepository {

    suspend fun getProduct(productId: String): Resource<DukaanProduct>

    suspend fun getProductProperties(productId: String, language: String): Resource<List<DukaanProductProperty>>

    /**
     * Products for a crop key and pathogen id, the same pair a CropPathogenPair holds.
     */
    suspend fun getProducts(cropKey: String, pathogenId: Int): Resource<List<DukaanProduct>>

    suspend fun getProductsByIds(productIds: List<String>): Resource<List<DukaanProduct>>

    suspend fun getProductsByQuery(searchQuery: String, maxResultSize: Int): Resource<List<DukaanProduct>>

    suspend fun getProductsByNpk(nitrogen: Int, phosphorus: Int, potassium: Int): Resource<List<DukaanProduct>>

    /**
     * Paged by pageIndex and pageSize. Each item carries the ids of the nearby shops that sell it,
     * the kind of set getProductVariantOffers takes as soldByShops.
     */
    suspend fun getNearbyProductsByCategory(
        latitude: Double,
        longitude: Double,
        category: DukaanProductCategory,
        pageIndex: Int,
        pageSize: Int,
    ): Resource<PageResult<List<DukaanProductSoldNearby>>>

    suspend fun getProductVideos(productId: String): List<DukaanProductVideo>

    /**
     * The videos the remote config promotes at the location; none while it holds no valid list.
     */
    suspend fun getPromotedProducts(location: PromotedVideosLocation): List<DukaanPromotedProduct>

    fun getRecentlyViewedProducts(): Flow<Resource<List<DukaanProduct>>>

    suspend fun setProductRecentlyViewed(productId: String)

    /**
     * Likes are read as a Flow for one user and the given product ids, while setProductLiked
     * writes a like for the user and reports the outcome as a Resource.
     */
    fun getProductLikes(userId: String, productIds: List<String>): Flow<List<DukaanProductLike>>

    suspend fun setProductLiked(productId: String, isLiked: Boolean, userId: String): Resource<Unit>

    suspend fun getShop(shopId: Int): Resource<DukaanShop>

    suspend fun getShopsNearby(latitude: Double, longitude: Double, productId: String?): Resource<List<DukaanShop>>

    suspend fun getShopProducts(
        shopId: Int,
        productCategory: DukaanProductCategory,
        page: Int,
        pageSize: Int,
        locale: String,
    ): Resource<PageResult<List<DukaanProduct>>>

    /**
     * Shop ids and product ids are sets, so duplicates are gone before the lookup.
     * getNearbyProductVariantOffers takes coordinates in place of shop ids.
     */
    suspend fun getProductVariantOffers(soldByShops: Set<Int>, productIds: Set<String>): Resource<List<DukaanShopProductOffer>>

    suspend fun getNearbyProductVariantOffers(
        productIds: Set<String>,
        latitude: Double,
        longitude: Double,
    ): Resource<List<DukaanShopProductOffer>>

    suspend fun getDiseaseAdvice(
        crop: Crop,
        pathogenId: Int,
        controlMethod: ControlMethod,
        location: Location?,
    ): Resource<DiseaseAdvice>

    /**
     * Nullable, so a diagnosis image may have no product picked. setSelectedDiagnosisProduct
     * stores the pick by image id.
     */
    suspend fun getSelectedDiagnosisProduct(diagnosisImageId: String): DukaanProduct?

    suspend fun setSelectedDiagnosisProduct(diagnosisImageId: String, productId: String)

    /**
     * Queues the request; it is sent by a worker once the network and a location are there.
     */
    fun scheduleProductRequest(
        productId: String,
        cropPathogenPair: CropPathogenPair?,
        contactDetails: ProductRequestUserContactDetails?,
    )

    /**
     * Sends a request right away with the user id and coordinates, unlike scheduleProductRequest,
     * which takes no location. Contact details and the crop and pathogen pair default to null.
     */
    suspend fun requestProduct(
        userId: String,
        productId: String,
        latitude: Double,
        longitude: Double,
        userContactDetails: ProductRequestUserContactDetails? = null,
        cropPathogenPair: CropPathogenPair? = null,
    ): Resource<DukaanProductRequest>

    /**
     * hasOpenProductRequest answers once, while getOpenProductRequest gives a Flow of the open
     * request that holds null when there is none.
     */
    suspend fun hasOpenProductRequest(productId: String): Boolean

    fun getOpenProductRequest(productId: String): Flow<DukaanProductRequest?>

    suspend fun getProductRequest(productId: String): DukaanProductRequest?

    suspend fun getProductRequests(): List<DukaanProductRequest>

    suspend fun cancelPendingProductRequestTimeout(productId: String)

    suspend fun deleteProductRequest(productId: String)

    /**
     * Deletes every stored request and gives the ids of their products.
     */
    suspend fun deleteAllProductRequests(): List<String>
}
