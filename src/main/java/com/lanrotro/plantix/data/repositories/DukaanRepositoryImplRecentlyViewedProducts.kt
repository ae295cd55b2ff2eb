/*
 * Builds a cold Flow of recently viewed products. It first emits Loading with the products cached
 * in Room. If no cached product is older than the sync age, it then keeps streaming the cache as
 * Success. Otherwise it refetches the cached IDs from the API, upserts and prunes the results,
 * then streams the Room query again, so later database changes keep flowing. HTTP errors and
 * thrown exceptions end the flow as Failure with RETRY or FATAL.
 */
package com.lanrotro.plantix.data.repositories

import com.lanrotro.plantix.data.repositories.mapper.DukaanDomainProductMapper
import com.lanrotro.plantix.data.repositories.mapper.DukaanProductResponseMapper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.network.MappingException
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import retrofit2.Response
import timber.log.Timber

/**
 * The three language arguments feed different steps: langIso is sent as the request language,
 * langIsoForMapping goes to the response mapper, and langIsoForStore is stored as the country.
 */
internal fun DukaanRepositoryImpl.recentlyViewedProductsFlow(
    validResponseCodes: List<Int>,
    onApiFailure: (statusCode: Int, response: Response<*>) -> Unit,
    langIso: String,
    langIsoForStore: String,
    langIsoForMapping: String,
): Flow<Resource<List<DukaanProduct>>> = flow {
    // Emit loading state with the locally cached products first.
    val cachedProducts = dukaanDao
        .getRecentlyViewedProducts(MAX_PRODUCTS)
        .first()
        .map { DukaanDomainProductMapper.map(data = it, userId = getUserId()) }
    emit(Loading(cachedProducts))

    // No cached products, or all of them fresh enough — stream from Room without hitting the server
    val currentTimeMillis = System.currentTimeMillis()
    // An empty cache is never stale, so it also goes to the Room stream; a single product older
    // than PRODUCT_SYNC_AGE is enough to refetch every cached ID.
    val isCacheStale = cachedProducts.isNotEmpty() && cachedProducts.any {
        currentTimeMillis - it.syncedAt > DukaanRepositoryImpl.PRODUCT_SYNC_AGE
    }
    if (!isCacheStale) {
        // The Room query re-emits on table changes, and distinctUntilChanged drops mapped lists
        // equal to the previous one.
        emitAll(
            dukaanDao.getRecentlyViewedProducts(MAX_PRODUCTS)
                .map { products -> products.map { DukaanDomainProductMapper.map(data = it, userId = getUserId()) } }
                .filterNotNull()
                .distinctUntilChanged()
                .map { Success(it) }
        )
        return@flow
    }

    try {

        // Fetch fresh data from server for IDs we know about locally
        val response = if (isAlphaBuild) {
            // Both endpoints take identical arguments; isAlphaBuild only chooses which one is
            // called.
            dukaanAPIService.getProductsByIdsDev(
                acceptLanguage = langIso,
                page = 1,
                perPage = MAX_PRODUCTS,
                ids = dukaanDao.getRecentlyViewedProductIds(MAX_PRODUCTS)
            )
        } else {
            dukaanAPIService.getProductsByIds(
                acceptLanguage = langIso,
                page = 1,
                perPage = MAX_PRODUCTS,
                ids = dukaanDao.getRecentlyViewedProductIds(MAX_PRODUCTS)
            )
        }

        if (response.code() !in validResponseCodes) {
            // Codes 502 through 511 end as FATAL without calling onApiFailure; any other
            // unaccepted code is reported to it first.
            if (response.code() in 502..511) {
                emit(Failure(FailureType.FATAL))
                return@flow
            }
            onApiFailure(response.code(), response)

            emit(Failure(FailureType.FATAL))
            return@flow
        }

        // An exception while mapping falls to the Throwable branch, which logs it wrapped in
        // MappingException.
        val productData = response.body()!!.map { product ->
            DukaanProductResponseMapper.map(
                response = product,
                langIso = langIsoForMapping,
                userId = getUserId()
            )
        }

        // Persist fresh data and prune anything older than the sync window
        dukaanDao.upsertAndPruneProductData(
            products = productData,
            pruneTimeStamp = System.currentTimeMillis() - DukaanRepositoryImpl.PRODUCT_SYNC_AGE,
            country = langIsoForStore
        )

        // Stream again so we emit newly cached data as well
        emitAll(
            dukaanDao.getRecentlyViewedProducts(MAX_PRODUCTS)
                .map { products -> products.map { DukaanDomainProductMapper.map(data = it, userId = getUserId()) } }
                .filterNotNull()
                .distinctUntilChanged()
                .map { Success(it) }
        )

    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation propagates instead of being turned into a FATAL
        // Failure by the branch below.
        throw e
    } catch (e: IOException) {
        // Only I/O errors are marked RETRY; every other failure path emits FATAL.
        emit(Failure(FailureType.RETRY))
    } catch (e: Throwable) {
        Timber.e(MappingException(e))
        emit(Failure(FailureType.FATAL))
    }
}


/**
 * Caps both the Room query and perPage, so page 1 can hold every requested ID.
 */
private const val MAX_PRODUCTS = 20
