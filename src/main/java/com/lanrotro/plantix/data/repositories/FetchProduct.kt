/*
 * Returns a product from the local cache when it is recent enough, otherwise downloads it, stores
 * it and reads it back from the cache. The cache lookup uses productId and langIso, while the API
 * call, the upsert and the response mapping each take their own id or language arguments. Callers
 * decide which HTTP codes count as success and get a callback for the rest. Network errors give a
 * retryable failure and other errors a fatal one.
 */
package com.lanrotro.plantix.data.repositories

import com.lanrotro.plantix.data.repositories.mapper.DukaanDomainProductMapper
import com.lanrotro.plantix.data.repositories.mapper.DukaanProductResponseMapper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.network.MappingException
import java.io.IOException
import java.util.concurrent.CancellationException
import retrofit2.Response
import timber.log.Timber

internal suspend fun DukaanRepositoryImpl.fetchProduct(
    validResponseCodes: List<Int>,
    onApiFailure: (Int, Response<*>) -> Unit,
    productId: String,
    langIso: String,
    userId: String,
    apiLangIso: String,
    apiProductId: String,
    upsertLangIso: String,
    responseLangIso: String,
    responseUserId: String,
): Resource<DukaanProduct> {
    try {
        val cachedProduct = dukaanDao.getProduct(productId, langIso)
            ?.let { DukaanDomainProductMapper.map(it, userId) }

        if (cachedProduct != null) {
            // A product synced exactly PRODUCT_SYNC_AGE ms ago still counts as valid.
            val isValid = System.currentTimeMillis() - cachedProduct.syncedAt <= DukaanRepositoryImpl.PRODUCT_SYNC_AGE
            if (isValid) {
                return Success(cachedProduct)
            }
        }

        val response = if (isAlphaBuild) {
            dukaanAPIService.getProductDev(acceptLanguage = apiLangIso, productId = apiProductId)
        } else {
            dukaanAPIService.getProduct(acceptLanguage = apiLangIso, productId = apiProductId)
        }

        val responseCode = response.code()

        if (responseCode !in validResponseCodes) {
            // Codes 500 and 501 fall outside this range, so they still reach onApiFailure.
            return if (responseCode in 502..511) {
                // Server side errors are not passed to onApiFailure
                Failure(FailureType.FATAL)
            } else {
                onApiFailure(responseCode, response)
                Failure(FailureType.FATAL)
            }
        }

        val freshProduct = DukaanProductResponseMapper.map(
            checkNotNull(response.body()),
            responseLangIso,
            responseUserId
        )

        // This timestamp lies exactly PRODUCT_SYNC_AGE before now, at the edge of the validity
        // window.
        val createdAt = System.currentTimeMillis() - DukaanRepositoryImpl.PRODUCT_SYNC_AGE
        dukaanDao.upsertAndPruneProductData(listOf(freshProduct), createdAt, upsertLangIso)

        // Reading back from the DAO makes the result go through the same userId mapping as a cache
        // hit.
        return Success(
            checkNotNull(dukaanDao.getProduct(productId, langIso)?.let { DukaanDomainProductMapper.map(it, userId) })
        )

    } catch (e: IOException) {
        return Failure(FailureType.RETRY)
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation is not turned into a Failure.
        throw e
    } catch (e: Throwable) {
        // Also catches the IllegalStateException from either checkNotNull call.
        val exception = MappingException(e)
        Timber.e(exception)
        return Failure(FailureType.FATAL)
    }
}
