/*
 * Returns one product's details, serving the DAO copy when it was synced recently and has a
 * property map, otherwise fetching it from the product API (the dev endpoint on alpha builds),
 * mapping it, upserting it and reading it back. Separate language codes are used for the lookup,
 * the request header, the mapping and the upsert. I/O errors give RETRY; other failures give
 * FATAL.
 */
package com.lanrotro.plantix.data.repositories

import com.lanrotro.plantix.data.database.room.entities.DukaanProductData
import com.lanrotro.plantix.data.repositories.mapper.DukaanProductResponseMapper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.network.MappingException
import java.io.IOException
import java.util.concurrent.CancellationException
import retrofit2.Response
import timber.log.Timber

internal suspend fun DukaanRepositoryImpl.getProductPropertiesRequest(
    validResponseCodes: List<Int>,
    onApiFailure: (Int, Response<*>) -> Unit,
    productId: String,
    langIso: String,
    apiLangIso: String,
    apiProductId: String,
    upsertLangIso: String,
    mapLangIso: String,
    userId: String
): Resource<DukaanProductData> {
    try {
        val cachedProduct = dukaanDao.getProduct(productId, langIso)
        // Staleness is now minus syncedAt in milliseconds, so a product synced exactly
        // PRODUCT_SYNC_AGE ago still counts as fresh under the <= check.
        val now: Long = System.currentTimeMillis()
        // A fresh cached product with loaded properties needs no network request.
        if (cachedProduct != null && now - cachedProduct.product.syncedAt <= DukaanRepositoryImpl.PRODUCT_SYNC_AGE && cachedProduct.product.propertyMap != null) {
            return Success(cachedProduct)
        }

        val response = if (isAlphaBuild) {
            dukaanAPIService.getProductDev(acceptLanguage = apiLangIso, productId = apiProductId)
        } else {
            dukaanAPIService.getProduct(acceptLanguage = apiLangIso, productId = apiProductId)
        }

        val responseCode = response.code()
        if (responseCode !in validResponseCodes) {
            // Codes 502 to 511 return FATAL without calling onApiFailure, while every other
            // rejected code is reported to it first.
            return if (responseCode in 502..511) {
                Failure(FailureType.FATAL)
            } else {
                onApiFailure(responseCode, response)
                Failure(FailureType.FATAL)
            }
        }

        val productResponse = response.body()!!

        val productDetailsData = DukaanProductResponseMapper.map(
            productResponse,
            mapLangIso,
            userId
        )

        dukaanDao.upsertAndPruneProductData(
            listOf(productDetailsData),
            System.currentTimeMillis() - DukaanRepositoryImpl.PRODUCT_SYNC_AGE,
            upsertLangIso
        )

        // The value returned is the row read back from the DAO, not the mapped value; a missing
        // row or a null body throws and ends in the Throwable handler as FATAL.
        val updatedProduct = dukaanDao.getProduct(productId, langIso)!!
        return Success(updatedProduct)
    } catch (e: IOException) {
        return Failure(FailureType.RETRY)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        val wrapped = MappingException(e)
        Timber.e(wrapped)
        return Failure(FailureType.FATAL)
    }
}
