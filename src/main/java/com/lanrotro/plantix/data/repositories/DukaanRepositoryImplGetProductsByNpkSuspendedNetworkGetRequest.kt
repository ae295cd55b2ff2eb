/*
 * Fetches Dukaan products for given nitrogen, phosphorus and potassium values and turns the HTTP
 * outcome into a Resource. isAlphaBuild picks the dev or regular endpoint. On an accepted response
 * code, each body item is mapped by DukaanProductResponseMapper and then by
 * DukaanDomainProductMapper. Other codes and exceptions become Failure values.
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
internal suspend inline fun DukaanRepositoryImpl.getProductsByNpkInlined(
    validResponseCodes: List<Int>,
    onApiFailure: (responseCode: Int, response: Response<*>) -> Unit,
    langIso: String,
    nitrogen: Int,
    phosphorus: Int,
    potassium: Int,
    langIsoOther: String,
    userId: String
): Resource<List<DukaanProduct>> {
    return try {
        val response = if (isAlphaBuild) {
            dukaanAPIService.getProductsForNpkDev(
                acceptLanguage = langIso,
                nitrogen = nitrogen,
                phosphorus = phosphorus,
                potassium = potassium
            )
        } else {
            dukaanAPIService.getProductsForNpk(
                acceptLanguage = langIso,
                nitrogen = nitrogen,
                phosphorus = phosphorus,
                potassium = potassium
            )
        }

        val responseCode: Int = response.code()
        // langIso only goes into the request, while langIsoOther and userId feed the mappers. A
        // null body makes !! throw, and the Throwable catch below turns that into a logged FATAL.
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
            // Other codes, such as 404 or 500, reach onApiFailure before the FATAL result, while a
            // 503 takes the branch above and skips it.
            onApiFailure(responseCode, response)
            Failure(FailureType.FATAL)
        }

    } catch (e: IOException) {
        // Network I/O failures are reported as retryable rather than fatal.
        Failure(FailureType.RETRY)
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation propagates instead of being swallowed by the
        // Throwable catch as FATAL.
        throw e
    } catch (e: Throwable) {
        // Any other error, including a mapper failure, is wrapped in MappingException and logged.
        Timber.e(MappingException(e))
        Failure(FailureType.FATAL)
    }
}
