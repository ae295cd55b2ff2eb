package com.lanrotro.plantix.data.repositories

import com.lanrotro.plantix.data.api.DukaanAPIService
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

internal class DukaanRepositoryImpl (
    private val dukaanAPIService: DukaanAPIService,
    private val dukaanDao: DukaanDao,
    private val isAlphaBuild: Boolean,
) {

    /**
     * Loads one page of nearby products for one category, stores them locally and returns the
     * page. I/O errors map to RETRY and every other failure maps to FATAL.
     */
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
        try {
            val categories = listOf(category.key)
            val response = if (isAlphaBuild) {
                dukaanAPIService.getProductsNearbyDev(
                    userLatinLangCode = latinLangIsoCode,
                    lat = lat,
                    long = long,
                    pageIndex = pageIndex,
                    pageSize = pageSize,
                    categories = categories,
                )

            } else {
                dukaanAPIService.getProductsNearby(
                    userLatinLangCode = latinLangIsoCode,
                    lat = lat,
                    long = long,
                    pageIndex = pageIndex,
                    pageSize = pageSize,
                    categories = categories,
                )
            }
            // The caller's ref receives the response headers even when the status code is
            // rejected.
            headers.element = response.headers()
            if (response.code() in validResponseCodes) {
                // A null body throws here, ends in the generic catch, and is logged as a FATAL
                // failure.
                val result = response.body()!!.let {
                    DukaanProductNearbyResponseMapper.map(it, languageIsoCodeOfUser, userId)
                }.let {
                    // Pagination info comes from paginationHeaders, not the headers just stored. A
                    // null element throws and also becomes FATAL.
                    PageResult(
                        data = it,
                        paginationInfo = PaginationHeaderMapper.map(
                            paginationHeaders.element
                                ?: throw IllegalArgumentException(
                                    "Header must not be null."
                                )
                        )
                    )
                }
                // Upserts this page and prunes stored product data created before syncedAt minus
                // PRODUCT_SYNC_AGE.
                val createdBefore = syncedAt - PRODUCT_SYNC_AGE
                dukaanDao.upsertAndPruneProductData(
                    products = result.data.map { it.productData },
                    createdBefore = createdBefore,
                    latinLangIsoCode = productLangIsoCode
                )
                return Success(result)
            } else if (response.code() in (502..511)) {
                // Server errors 502 to 511 fail without calling onApiFailure.
                return Failure(FailureType.FATAL)
            } else {
                onApiFailure(response.code(), response)
                return Failure(FailureType.FATAL)
            }
        } catch (ex: IOException) {
            // Only I/O errors are reported as retryable.
            return Failure(FailureType.RETRY)
        } catch (e: CancellationException) {
            // Rethrown before the Throwable catch so that coroutine cancellation is not turned
            // into a failure result.
            throw e
        } catch (e: Throwable) {
            val mappingException = MappingException(e)

            Timber.e(mappingException)
            return Failure(FailureType.FATAL)
        }
    }
}
