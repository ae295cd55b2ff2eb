/*
 * Searches Dukaan products by text query and returns a Resource, using the same steps as the NPK
 * lookup. isAlphaBuild picks a dev or regular endpoint. On an accepted code, each body item goes
 * through the two-stage mapping. Other codes and exceptions become Failure values.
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

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun DukaanRepositoryImpl.getProductsByQueryInlined(
    validResponseCodes: List<Int>,
    onApiFailure: (responseCode: Int, response: Response<*>) -> Unit,
    langIso: String,
    searchQuery: String,
    maxResultSize: Int,
    langIsoOther: String,
    userId: String
): Resource<List<DukaanProduct>> {
    return try {
        val response = if (isAlphaBuild) {
            // Page is fixed at 1, so only the first page of results, sized by maxResultSize, is
            // ever requested.
            dukaanAPIService.getProductsByQueryDev(
                acceptLanguage = langIso,
                query = searchQuery,
                page = 1,
                perPage = maxResultSize
            )
        } else {
            dukaanAPIService.getProductsByQuery(
                acceptLanguage = langIso,
                query = searchQuery,
                page = 1,
                perPage = maxResultSize
            )
        }

        val responseCode: Int = response.code()
        // langIso goes only into the request, while langIsoOther and userId feed the mappers. A
        // null body makes !! throw and ends in the logged FATAL of the Throwable catch.
        if (responseCode in validResponseCodes) {
            Success(
                data = response.body()!!.map { productResponse ->
                    DukaanProductResponseMapper.map(
                        response = productResponse,
                        langIso = langIsoOther,
                        userId = userId
                    ).let { dto -> DukaanDomainProductMapper.map(dto, userId) }
                }
            )
        } else if (responseCode in 502..511) {
            // Gateway errors are not passed to the API failure handler.
            Failure(FailureType.FATAL)
        } else {
            // Codes outside both the accepted list and 502..511, for example 400 or 500, are
            // handed to onApiFailure before FATAL is returned.
            onApiFailure(responseCode, response)
            Failure(FailureType.FATAL)
        }
    } catch (e: IOException) {
        // I/O failures such as a lost connection are reported as retryable.
        Failure(FailureType.RETRY)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops, instead of the Throwable catch turning
        // it into FATAL.
        throw e
    } catch (e: Throwable) {
        // Other errors, including mapper failures, are wrapped in MappingException, logged and
        // reported as FATAL.
        Timber.e(MappingException(e))
        Failure(FailureType.FATAL)
    }
}
