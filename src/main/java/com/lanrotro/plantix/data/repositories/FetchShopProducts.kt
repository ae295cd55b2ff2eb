/*
 * Fetches one page of a shop's products in one category, maps each item to a stored entity and
 * then to a domain product, runs the DAO's upsert-and-prune, and returns Success with the page or
 * a Failure marked RETRY or FATAL. Results also reach the caller through Ref holders, which
 * receive the response headers and the mapped entities. Only IOException yields RETRY;
 * cancellation is rethrown, and any other throwable is logged and yields FATAL.
 */
package com.lanrotro.plantix.data.repositories

import com.lanrotro.plantix.data.api.models.dukaan.DukaanProductResponse
import com.lanrotro.plantix.data.database.room.entities.DukaanProductData
import com.lanrotro.plantix.data.repositories.mapper.DukaanDomainProductMapper
import com.lanrotro.plantix.data.repositories.mapper.DukaanProductResponseMapper
import com.lanrotro.plantix.data.repositories.mapper.PaginationHeaderMapper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import com.lanrotro.plantix.domain.dukaan.PageResult
import com.lanrotro.plantix.network.MappingException
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import okhttp3.Headers
import retrofit2.Response
import timber.log.Timber

internal suspend fun DukaanRepositoryImpl.fetchShopProducts(
    validResponseCodes: List<Int>,
    onApiFailure: (Int, Response<List<DukaanProductResponse>>) -> Unit,
    category: DukaanProductCategory,
    langIso: String,
    shopId: Int,
    page: Int,
    pageSize: Int,
    responseHeaders: Ref.ObjectRef<Headers?>,
    mappedProductsData: Ref.ObjectRef<List<DukaanProductData>>,
    savedHeaders: Ref.ObjectRef<Headers?>,
    langIsoForProducts: String,
    userId: String,
    syncedAt: Long,
    syncedAtForPrune: Long,
    mappedProductsDataForPrune: Ref.ObjectRef<List<DukaanProductData>>,
    langIsoForPrune: String
): Resource<PageResult<List<DukaanProduct>>> {
    return try {
        // Alpha builds call the dev endpoint; both calls get the same arguments, with the single
        // category key sent as a one-element list.
        val response = if (isAlphaBuild) {
            dukaanAPIService.getShopProductsDev(
                acceptLanguage = langIso,
                retailer_id = shopId,
                page = page,
                perPage = pageSize,
                categories = listOf(category.key)
            )
        } else {
            dukaanAPIService.getShopProducts(
                acceptLanguage = langIso,
                retailer_id = shopId,
                page = page,
                perPage = pageSize,
                categories = listOf(category.key)
            )
        }
        // The headers are stored before the status check, so the caller's ref holds them even when
        // the call then fails.
        responseHeaders.element = response.headers()

        val responseCode = response.code()
        // A code listed in validResponseCodes skips this block even if it falls in 502..511;
        // otherwise a code such as 404 goes to onApiFailure and then returns FATAL.
        if (responseCode !in validResponseCodes) {
            if (responseCode in 502..511) {
                // Server-side failures are not passed to onApiFailure
                return Failure(FailureType.FATAL)
            }
            onApiFailure(responseCode, response)
            return Failure(FailureType.FATAL)
        }

        // A null body makes the !! throw, which ends in the final catch as a logged FATAL.
        mappedProductsData.element = response.body()!!.map { productResponse ->
            DukaanProductResponseMapper.map(
                productResponse,
                langIso = langIsoForProducts,
                userId = userId,
                syncedAt = syncedAt
            )
        }

        // Pagination is read from savedHeaders, not from the headers just stored; if that ref is
        // null, the IllegalArgumentException also becomes FATAL.
        val paginationInfo = savedHeaders.element?.let {
            PaginationHeaderMapper.map(it)
        } ?: throw IllegalArgumentException("Header must not be null.")

        val productsPage = PageResult(
            data = mappedProductsData.element.map { product ->
                DukaanDomainProductMapper.map(product, userId)
            },
            pageInfo = paginationInfo
        )
        // Success is returned only after this write finishes; the cutoff is syncedAtForPrune minus
        // PRODUCT_SYNC_AGE, and a DAO error yields FATAL instead.
        dukaanDao.upsertAndPruneProductData(
            products = mappedProductsDataForPrune.element,
            pruneTimeStamp = syncedAtForPrune - DukaanRepositoryImpl.PRODUCT_SYNC_AGE,
            country = langIsoForPrune
        )
        Success(productsPage)
    } catch (exception: IOException) {
        // Network Failure - Retry
        Failure(FailureType.RETRY)
    } catch (exception: CancellationException) {
        // Do NOT hide coroutine ending
        throw exception
    } catch (exception: Throwable) {
        // Catches are checked in order, so IOException and cancellation are handled first;
        // everything else is wrapped in MappingException for logging.
        Timber.e(MappingException(exception))
        Failure(FailureType.FATAL)
    }
}
