/*
 * Fetches products for one crop and one pathogen (the dev endpoint on alpha builds) and maps each
 * one to storage data and then to the domain model, without reading or writing the DAO. I/O errors
 * give RETRY, and rejected codes or any other exception give FATAL.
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

internal suspend fun DukaanRepositoryImpl.getProductsRequest(
    validResponseCodes: List<Int>,
    onApiFailure: (Int, Response<*>) -> Unit,
    langIso: String,
    cropId: String,
    pathogenId: Int,
    mapLangIso: String,
    userId: String
): Resource<List<DukaanProduct>> {
    try {
        // Only page 1 with perPage 50 is requested, so a pair with 120 matches yields just the
        // first 50; the single ids are wrapped as one-element lists.
        val response = if (isAlphaBuild) {
            dukaanAPIService.getProductsForCropAndPathogenDev(
                acceptLanguage = langIso,
                cropIds = listOf(cropId),
                diseaseIds = listOf(pathogenId),
                page = 1,
                perPage = 50
            )
        } else {
            dukaanAPIService.getProductsForCropAndPathogen(
                acceptLanguage = langIso,
                cropIds = listOf(cropId),
                diseaseIds = listOf(pathogenId),
                page = 1,
                perPage = 50
            )
        }

        val responseCode = response.code()
        if (responseCode !in validResponseCodes) {
            // Codes 502 to 511 skip onApiFailure, while other rejected codes are reported first.
            return if (responseCode in 502..511) {
                Failure(FailureType.FATAL)
            } else {
                onApiFailure(responseCode, response)
                Failure(FailureType.FATAL)
            }
        }

        // A null body throws here and ends as FATAL.
        val products = response.body()!!.map { productResponse ->
            DukaanProductResponseMapper.map(
                productResponse,
                mapLangIso,
                userId
            )
                .let { DukaanDomainProductMapper.map(it, userId) }
        }

        return Success(products)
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
