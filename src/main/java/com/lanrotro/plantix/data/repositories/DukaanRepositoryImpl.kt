/*
 * Serves shop data by combining a remote shop API, a Room DAO cache, a remote-config JSON value
 * and background workers behind the DukaanRepository interface. The calls written out here choose
 * a dev or regular endpoint from isAlphaBuild and accept only the codes in validResponseCodes.
 * They log other statuses through onApiFailure unless the status is in 502..511, and report those
 * failures as FATAL. IO errors become RETRY, cancellation is rethrown, and other throwables are
 * logged as MappingException and become FATAL. Successful product and shop fetches are upserted
 * into the DAO together with a prune timestamp; likes, product requests, recently viewed items and
 * diagnosis selections are read from or written to the DAO. Language and country are read from
 * user settings on every use, and the user id is read from app settings.
 */
package com.lanrotro.plantix.data.repositories

import com.lanrotro.plantix.data.api.DukaanAPIService
import android.content.Context
import android.location.Location
import com.lanrotro.plantix.core.dukaan.DukaanConfig.PromotedVideosLocation
import com.lanrotro.plantix.data.api.ApeAPIService
import com.lanrotro.plantix.data.api.models.dukaan.DukaanPromotedProductVideoResponse
import com.lanrotro.plantix.data.database.room.daos.PlantProtectionDao
import com.lanrotro.plantix.data.database.room.entities.DiagnosisSelectedDukaanProductEntity
import com.lanrotro.plantix.data.database.room.entities.DukaanProductData
import com.lanrotro.plantix.data.database.room.entities.DukaanProductRecentlyViewedEntity
import com.lanrotro.plantix.data.repositories.mapper.DukaanDomainProductMapper
import com.lanrotro.plantix.data.repositories.mapper.DukaanProductResponseMapper
import com.lanrotro.plantix.data.repositories.mapper.DukaanShopNearbyResponseMapper
import com.lanrotro.plantix.data.repositories.mapper.mapDukaanPromotedProductVideos
import com.lanrotro.plantix.data.repositories.worker.DukaanProductRequestTimeoutWorker
import com.lanrotro.plantix.data.repositories.worker.DukaanProductRequestWorker
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.dukaan.CropPathogenPair
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductLike
import com.lanrotro.plantix.domain.dukaan.DukaanProductProperty
import com.lanrotro.plantix.domain.dukaan.DukaanProductRequest
import com.lanrotro.plantix.domain.dukaan.DukaanProductSoldNearby
import com.lanrotro.plantix.domain.dukaan.DukaanProductVideo
import com.lanrotro.plantix.domain.dukaan.DukaanPromotedProduct
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.dukaan.DukaanShop
import com.lanrotro.plantix.domain.dukaan.DukaanShopProductOffer
import com.lanrotro.plantix.domain.dukaan.ProductRequestUserContactDetails
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.plant_protection.DiseaseAdvice
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import com.lanrotro.plantix.data.database.room.daos.DukaanDao
import com.lanrotro.plantix.data.repositories.mapper.DukaanProductNearbyResponseMapper
import com.lanrotro.plantix.data.repositories.mapper.PaginationHeaderMapper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.PageResult
import com.lanrotro.plantix.network.MappingException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import okhttp3.Headers
import retrofit2.Response
import timber.log.Timber
import java.io.IOException

/**
 * isAlphaBuild is checked on every network call to pick the Dev variant of each API method, so
 * both variants must keep matching signatures.
 */
internal class DukaanRepositoryImpl (
    internal val dukaanAPIService: DukaanAPIService,
    internal val dukaanDao: DukaanDao,
    internal val isAlphaBuild: Boolean,
    internal val apeAPIService: ApeAPIService,
    internal val plantProtectionDao: PlantProtectionDao,
    private val context: Context,
    private val appSettings: AppSettings,
    private val userSettingsRepository: UserSettingsRepository,
    private val remoteConfigValue: RemoteConfigValue,
) : DukaanRepository {

    /**
     * first() suspends until the settings flow emits, then takes that single value, so every call
     * reads the current user id.
     */
    internal suspend fun getUserId(): String = appSettings.userId.first()

    /**
     * A getter rather than a stored value, so a language change in user settings applies from the
     * next call on; country below works the same way.
     */
    private val language: String get() = userSettingsRepository.language

    private val country: String get() = userSettingsRepository.country

    /**
     * Any other code counts as failure, including other 2xx codes such as 202.
     */
    private val validResponseCodes = listOf(200, 201, 204)

    /**
     * errorBody().string() reads the error body, so the message is built once per failed response;
     * a null response logs a null body.
     */
    private val onApiFailure: (Int, Response<*>?) -> Unit = { code, response ->
        Timber.e(DukaanApiException(code, response?.errorBody()?.string()))
    }

    override suspend fun getProduct(productId: String): Resource<DukaanProduct> {
        val userId = getUserId()
        // Arguments are positional, so their order must match the helper's parameter list, which
        // takes the language and product id more than once and the user id twice.
        return fetchProduct(validResponseCodes, onApiFailure, productId, language, userId, language, productId, language, language, userId)
    }

    override suspend fun getProductProperties(productId: String, language: String): Resource<List<DukaanProductProperty>> {
        val userId = getUserId()
        // The language parameter shadows the settings property, so the caller's language is used
        // here; on success the whole product is mapped to its domain form and only its properties
        // are returned.
        return when (val res = getProductPropertiesRequest(validResponseCodes, onApiFailure, productId, language, language, productId, language, language, userId)) {
            is Success -> Success(DukaanDomainProductMapper.map(res.data, userId).properties)
            is Failure -> Failure(res.failureType)
            is Loading -> Loading()
        }
    }

    override suspend fun getProducts(cropKey: String, pathogenId: Int): Resource<List<DukaanProduct>> =
        getProductsRequest(validResponseCodes, onApiFailure, language, cropKey, pathogenId, language, getUserId())

    /**
     * All ids are fetched as one page: page 1 with perPage equal to the list size, so three ids
     * ask for a page of three.
     */
    override suspend fun getProductsByIds(productIds: List<String>): Resource<List<DukaanProduct>> {
        val userId = getUserId()
        return try {
            val response = if (isAlphaBuild) {
                dukaanAPIService.getProductsByIdsDev(acceptLanguage = language, page = 1, perPage = productIds.size, ids = productIds)
            } else {
                dukaanAPIService.getProductsByIds(acceptLanguage = language, page = 1, perPage = productIds.size, ids = productIds)
            }
            if (response.code() !in validResponseCodes) {
                // Statuses 502 through 511 return FATAL without logging; any other rejected
                // status, such as 404, is logged first and then returns FATAL.
                if (response.code() !in 502..511) onApiFailure(response.code(), response)
                return Failure(FailureType.FATAL)
            }
            // The !! makes a missing body throw, which the catch-all below turns into a logged
            // FATAL.
            val products = response.body()!!.map { DukaanProductResponseMapper.map(it, language, userId) }
            // Rows older than 24 hours are pruned while the new ones are upserted: at now =
            // 100,000,000 ms the prune timestamp is 13,600,000.
            dukaanDao.upsertAndPruneProductData(products, System.currentTimeMillis() - PRODUCT_SYNC_AGE, language)
            Success(products.map { DukaanDomainProductMapper.map(it, userId) })
        } catch (e: IOException) {
            Failure(FailureType.RETRY)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(MappingException(e))
            Failure(FailureType.FATAL)
        }
    }

    override suspend fun getProductsByQuery(searchQuery: String, maxResultSize: Int): Resource<List<DukaanProduct>> =
        getProductsByQueryInlined(validResponseCodes, onApiFailure, language, searchQuery, maxResultSize, language, getUserId())

    override suspend fun getProductsByNpk(nitrogen: Int, phosphorus: Int, potassium: Int): Resource<List<DukaanProduct>> =
        getProductsByNpkInlined(validResponseCodes, onApiFailure, language, nitrogen, phosphorus, potassium, language, getUserId())

    override suspend fun getNearbyProductsByCategory(
        latitude: Double,
        longitude: Double,
        category: DukaanProductCategory,
        pageIndex: Int,
        pageSize: Int,
    ): Resource<PageResult<List<DukaanProductSoldNearby>>> {
        // A mutable holder that the helper fills with the response headers.
        val headers = Ref.ObjectRef<Headers?>()
        // The same headers holder is passed twice, so the second parameter sees the headers the
        // helper stored through the first; passing separate holders would leave the pagination
        // headers null.
        val res = fetchNearbyProductsByCategory(
            validResponseCodes, onApiFailure, category, language, latitude, longitude, pageIndex, pageSize,
            headers, language, getUserId(), headers, System.currentTimeMillis(), language,
        )
        // Rebuilds the page result with the same data and page info, typed as the list the
        // interface returns.
        return when (res) {
            is Success -> Success(PageResult<List<DukaanProductSoldNearby>>(res.data.data, res.data.pageInfo))
            is Failure -> Failure(res.failureType)
            is Loading -> Loading()
        }
    }

    override suspend fun getProductVideos(productId: String): List<DukaanProductVideo> = dukaanDao.getProductVideos(productId)

    override suspend fun getPromotedProducts(location: PromotedVideosLocation): List<DukaanPromotedProduct> {
        // Each location reads its own remote-config key; the value is expected to be a JSON array
        // of promoted product video objects.
        val json = remoteConfigValue.getString(location.remoteConfigKey)
        // A blank or missing config value yields no promoted products without attempting to parse.
        if (json.isBlank()) return emptyList()
        val type = Types.newParameterizedType(List::class.java, DukaanPromotedProductVideoResponse::class.java)
        val responses = try {
            // A null parse result becomes an empty list, and malformed JSON is logged and also
            // gives an empty list, so this method never fails on bad config.
            Moshi.Builder().build().adapter<List<DukaanPromotedProductVideoResponse>>(type).fromJson(json).orEmpty()
        } catch (e: Exception) {
            Timber.e(e)
            emptyList()
        }
        return mapDukaanPromotedProductVideos(responses)
    }

    override fun getRecentlyViewedProducts(): Flow<Resource<List<DukaanProduct>>> =
        recentlyViewedProductsFlow(validResponseCodes, onApiFailure, language, language, language)

    override suspend fun setProductRecentlyViewed(productId: String) {
        // The view is stamped with the current time, and MAX_RECENTLY_VIEWED (20) is passed as the
        // limit for pruning older views.
        dukaanDao.insertAndPruneProductViews(DukaanProductRecentlyViewedEntity(productId, System.currentTimeMillis()), MAX_RECENTLY_VIEWED)
    }

    override fun getProductLikes(userId: String, productIds: List<String>): Flow<List<DukaanProductLike>> =
        dukaanDao.getProductLikes(productIds, userId)

    /**
     * Sends the like (or its removal) to the server, then stores it; the stored count moves by one.
     */
    override suspend fun setProductLiked(productId: String, isLiked: Boolean, userId: String): Resource<Unit> {
        return try {
            // isLiked && isAlphaBuild must be tested first; otherwise the plain isLiked branch
            // would also catch alpha builds and send them to the regular endpoint.
            val response = when {
                isLiked && isAlphaBuild -> dukaanAPIService.postProductLikeDev(productId = productId)
                isLiked -> dukaanAPIService.postProductLike(productId = productId)
                isAlphaBuild -> dukaanAPIService.deleteProductLikeDev(productId = productId)
                else -> dukaanAPIService.deleteProductLike(productId = productId)
            }
            if (response.code() !in validResponseCodes) {
                if (response.code() !in 502..511) onApiFailure(response.code(), response)
                return Failure(FailureType.FATAL)
            }
            // The DAO is written only after the server accepts the change, so a rejected or failed
            // request leaves the local like state untouched.
            dukaanDao.setProductLiked(productId, isLiked, userId)
            Success(Unit)
        } catch (e: IOException) {
            Failure(FailureType.RETRY)
        } catch (e: CancellationException) {
            throw e
        }
    }

    override suspend fun getShop(shopId: Int): Resource<DukaanShop> =
        when (val res = GetShopNetworkRequest(validResponseCodes, onApiFailure, this, shopId).execute()) {
            is Success -> Success(res.data)
            is Failure -> Failure(res.failureType)
            is Loading -> Loading()
        }

    override suspend fun getShopsNearby(latitude: Double, longitude: Double, productId: String?): Resource<List<DukaanShop>> {
        return try {
            val response = if (isAlphaBuild) {
                // getUserId runs inside the try, so its failures are handled by the same catch
                // branches as the request; one page of up to MAX_SHOPS_NEARBY (50) shops is
                // requested.
                dukaanAPIService.getShopsNearbyDev(acceptLanguage = language, latitude = latitude, longitude = longitude, page = 1, perPage = MAX_SHOPS_NEARBY, userId = getUserId(), withStockForProductId = productId)
            } else {
                dukaanAPIService.getShopsNearby(acceptLanguage = language, latitude = latitude, longitude = longitude, page = 1, perPage = MAX_SHOPS_NEARBY, userId = getUserId(), withStockForProductId = productId)
            }
            if (response.code() !in validResponseCodes) {
                if (response.code() !in 502..511) onApiFailure(response.code(), response)
                return Failure(FailureType.FATAL)
            }
            // The time is taken after the response arrives and serves both as the shops' sync
            // stamp and as the base for pruning: shops older than syncedAt minus 24 hours are
            // dropped.
            val syncedAt = System.currentTimeMillis()
            val shops = DukaanShopNearbyResponseMapper.map(response.body()!!, syncedAt)
            dukaanDao.insertAndPruneShops(shops, syncedAt - SHOP_SYNC_AGE)
            Success(shops)
        } catch (e: IOException) {
            Failure(FailureType.RETRY)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(MappingException(e))
            Failure(FailureType.FATAL)
        }
    }

    override suspend fun getShopProducts(
        shopId: Int,
        productCategory: DukaanProductCategory,
        page: Int,
        pageSize: Int,
        locale: String,
    ): Resource<PageResult<List<DukaanProduct>>> {
        // Both holders are passed twice so the helper can write and later read the same object
        // through different parameters.
        val headers = Ref.ObjectRef<Headers?>()
        val products = Ref.ObjectRef<List<DukaanProductData>>()
        // The holder starts with no element, so it is set to an empty list before any code reads
        // it.
        products.element = emptyList()
        // One timestamp is shared by both sync-time arguments so stored rows and the prune
        // threshold agree.
        val syncedAt = System.currentTimeMillis()
        return fetchShopProducts(
            validResponseCodes, onApiFailure, productCategory, locale, shopId, page, pageSize,
            headers, products, headers, locale, getUserId(), syncedAt, syncedAt, products, locale,
        )
    }

    /**
     * The shop API has no offers call, so offers can't be loaded.
     */
    override suspend fun getProductVariantOffers(soldByShops: Set<Int>, productIds: Set<String>): Resource<List<DukaanShopProductOffer>> =
        Failure(FailureType.FATAL)

    /**
     * The shop API has no offers call, so offers can't be loaded.
     */
    override suspend fun getNearbyProductVariantOffers(
        productIds: Set<String>,
        latitude: Double,
        longitude: Double,
    ): Resource<List<DukaanShopProductOffer>> = Failure(FailureType.FATAL)

    override suspend fun getDiseaseAdvice(
        crop: Crop,
        pathogenId: Int,
        controlMethod: ControlMethod,
        location: Location?,
    ): Resource<DiseaseAdvice> = suspendedDiseaseAdviceRequest(
        validResponseCodes, onApiFailure, country, crop, pathogenId, controlMethod, location, language, getUserId(), language,
    )

    override suspend fun getSelectedDiagnosisProduct(diagnosisImageId: String): DukaanProduct? {
        // Returns null when no product was chosen for this diagnosis image.
        val productId = dukaanDao.getSelectedDiagnosisProductId(diagnosisImageId) ?: return null
        // Any result other than Success, failure or loading alike, also yields null.
        return (getProduct(productId) as? Success)?.data
    }

    override suspend fun setSelectedDiagnosisProduct(diagnosisImageId: String, productId: String) {
        dukaanDao.upsertDiagnosisSelectedProductId(DiagnosisSelectedDukaanProductEntity(diagnosisImageId, productId))
    }

    override fun scheduleProductRequest(
        productId: String,
        cropPathogenPair: CropPathogenPair?,
        contactDetails: ProductRequestUserContactDetails?,
    ) {
        DukaanProductRequestWorker.schedule(context, productId, cropPathogenPair, contactDetails)
    }

    override suspend fun requestProduct(
        userId: String,
        productId: String,
        latitude: Double,
        longitude: Double,
        userContactDetails: ProductRequestUserContactDetails?,
        cropPathogenPair: CropPathogenPair?,
    ): Resource<DukaanProductRequest> =
        when (val res = requestProductSuspended(validResponseCodes, onApiFailure, userId, productId, cropPathogenPair, userContactDetails, latitude, longitude)) {
            is Success -> Success(res.data)
            is Failure -> Failure(res.failureType)
            is Loading -> Loading()
        }

    override suspend fun hasOpenProductRequest(productId: String): Boolean =
        dukaanDao.hasOpenProductRequest(productId, System.currentTimeMillis()) == true

    override fun getOpenProductRequest(productId: String): Flow<DukaanProductRequest?> =
        dukaanDao.getOpenProductRequest(productId, System.currentTimeMillis())

    override suspend fun getProductRequest(productId: String): DukaanProductRequest? = dukaanDao.getProductRequest(productId)

    override suspend fun getProductRequests(): List<DukaanProductRequest> = dukaanDao.getProductRequests()

    override suspend fun cancelPendingProductRequestTimeout(productId: String) {
        DukaanProductRequestTimeoutWorker.cancel(context, productId)
    }

    override suspend fun deleteProductRequest(productId: String) = dukaanDao.deleteProductRequest(productId)

    override suspend fun deleteAllProductRequests(): List<String> {
        // The ids are read before the delete, since afterwards there would be nothing left to
        // return.
        val productIds = dukaanDao.getAllProductIdsOfOpenRequests()
        dukaanDao.deleteAllProductRequest()
        return productIds
    }

    private suspend fun fetchNearbyProductsByCategory(
        validResponseCodes: List<Int>,
        onApiFailure: (Int, Response<out Any?>) -> Unit,
        category: DukaanProductCategory,
        latinLangIsoCode: String,
        lat: Double,
        long: Double,
        pageIndex: Int,
        pageSize: Int,
        headers: Ref.ObjectRef<Headers?>,
        languageIsoCodeOfUser: String,
        userId: String,
        paginationHeaders: Ref.ObjectRef<Headers?>,
        syncedAt: Long,
        productLangIsoCode: String
    ): Resource<PageResult<List<DukaanProductNearbyResponseMapper.Result>>> {
        // All work runs inside the try, so mapping, header and DAO errors reach the catch-all and
        // return FATAL.
        try {
            val categories = listOf(category.key)
            val response = if (isAlphaBuild) {
                dukaanAPIService.getProductsNearbyDev(
                    acceptLanguage = latinLangIsoCode,
                    latitude = lat,
                    longitude = long,
                    page = pageIndex,
                    perPage = pageSize,
                    categories = categories,
                )

            } else {
                dukaanAPIService.getProductsNearby(
                    acceptLanguage = latinLangIsoCode,
                    latitude = lat,
                    longitude = long,
                    page = pageIndex,
                    perPage = pageSize,
                    categories = categories,
                )
            }
            // Headers are stored before the status check, so the holder is filled even when the
            // call is rejected.
            headers.element = response.headers()
            if (response.code() in validResponseCodes) {
                val result = response.body()!!.let {
                    DukaanProductNearbyResponseMapper.map(it, languageIsoCodeOfUser, userId)
                }.let {
                    // Reads the holder filled above; if it were null, the thrown
                    // IllegalArgumentException would end as a logged MappingException and FATAL.
                    PageResult(
                        data = it,
                        pageInfo = PaginationHeaderMapper.map(
                            paginationHeaders.element
                                ?: throw IllegalArgumentException(
                                    "Header must not be null."
                                )
                        )
                    )
                }
                // With syncedAt = 200,000,000 ms this gives 113,600,000, and cached product rows
                // older than that are pruned.
                val createdBefore = syncedAt - PRODUCT_SYNC_AGE
                // The product language code is passed as the DAO's country argument.
                dukaanDao.upsertAndPruneProductData(
                    products = result.data.map { it.productData },
                    pruneTimeStamp = createdBefore,
                    country = productLangIsoCode
                )
                return Success(result)
            } else if (response.code() in (502..511)) {
                return Failure(FailureType.FATAL)
            } else {
                onApiFailure(response.code(), response)
                return Failure(FailureType.FATAL)
            }
        } catch (ex: IOException) {
            return Failure(FailureType.RETRY)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val mappingException = MappingException(e)

            Timber.e(mappingException)
            return Failure(FailureType.FATAL)
        }
    }

    /**
     * Both ages are 24 hours, which is 86,400,000 ms.
     */
    companion object {
        /** Cached products older than this are loaded again. */
        val PRODUCT_SYNC_AGE: Long = TimeUnit.HOURS.toMillis(24)

        /** Cached shops older than this are loaded again. */
        val SHOP_SYNC_AGE: Long = TimeUnit.HOURS.toMillis(24)

        private const val MAX_RECENTLY_VIEWED = 20
        /**
         * Sent as perPage on the first page, so at most 50 nearby shops are requested per call.
         */
        private const val MAX_SHOPS_NEARBY = 50
    }
}

/**
 * A shop API answer with a status the call doesn't accept.
 */
internal class DukaanApiException(code: Int, body: String?) : Exception("Shop API answered $code: $body")
