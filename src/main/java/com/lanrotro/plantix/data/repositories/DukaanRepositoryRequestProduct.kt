/*
 * Sends a user's product request to the dukaan API and turns the HTTP outcome into a Resource. A
 * mapper builds the request body, which is posted to the dev or the regular endpoint depending on
 * isAlphaBuild. For an accepted code the reply is mapped to an entity, saved through dukaanDao and
 * returned as Success. I/O errors give a RETRY failure, and every other outcome gives FATAL.
 */
package com.lanrotro.plantix.data.repositories

import com.lanrotro.plantix.data.api.models.dukaan.DukaanProductRequestResponse
import com.lanrotro.plantix.data.database.room.entities.DukaanProductRequestEntity
import com.lanrotro.plantix.data.repositories.mapper.DukaanProductRequestMapper
import com.lanrotro.plantix.data.repositories.mapper.DukaanProductRequestResponseMapper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.CropPathogenPair
import com.lanrotro.plantix.domain.dukaan.ProductRequestUserContactDetails
import com.lanrotro.plantix.network.MappingException
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import retrofit2.Response
import timber.log.Timber

/**
 * Extension that uses the repository's isAlphaBuild, dukaanAPIService and dukaanDao;
 * validResponseCodes decides which codes count as success, and onApiFailure is called only for
 * codes outside that list and outside 502..511.
 */
internal suspend fun DukaanRepositoryImpl.requestProductSuspended(
    validResponseCodes: List<Int>,
    onApiFailure: (errorCode: Int, response: Response<DukaanProductRequestResponse>?) -> Unit,
    userId: String,
    productId: String,
    cropPathogenPair: CropPathogenPair?,
    contactDetails: ProductRequestUserContactDetails?,
    latitude: Double,
    longitude: Double
): Resource<DukaanProductRequestEntity> {
    try {
        val request = DukaanProductRequestMapper.map(
            userId,
            productId,
            cropPathogenPair,
            contactDetails,
            latitude,
            longitude
        )
        val response = if (isAlphaBuild) {
            dukaanAPIService.postProductRequestDev(request = request)
        } else {
            dukaanAPIService.postProductRequest(request = request)
        }
        val responseCode = response.code()
        return when {
            // Checked before the server-error branch, so a code in 502..511 that is also listed as
            // valid is treated as success.
            validResponseCodes.contains(responseCode) -> {
                // An empty body makes this throw, and the final catch turns that into a logged
                // MappingException and FATAL.
                val responseBody = response.body()!!
                // The next request is allowed 72 hours from now, e.g. at time t ms it is t +
                // 259,200,000 ms.
                val productRequest = DukaanProductRequestResponseMapper.map(
                    productRequestResponse = responseBody,
                    productId = productId,
                    cropPathogenPair = cropPathogenPair,
                    contactDetails = contactDetails,
                    nextRequestPossibleAt = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(72)
                )
                dukaanDao.insertProductRequest(productRequest)
                // Returns from the whole function, so the stored entity is handed back only after
                // the insert has finished.
                return Success(productRequest)
            }

            // Server errors in this range fail without calling onApiFailure.
            responseCode in 502..511 -> {
                Failure(FailureType.FATAL)
            }

            else -> {
                onApiFailure(responseCode, response)
                Failure(FailureType.FATAL)
            }
        }
    } catch (ioException: IOException) {
        // Network-level I/O failures are reported as retryable.
        return Failure(FailureType.RETRY)
    } catch (cancellationException: CancellationException) {
        // Rethrown so that coroutine cancellation is not swallowed by the catch-all below.
        throw cancellationException
    } catch (throwable: Throwable) {
        // Any other error, including mapping or database failures, is wrapped, logged and reported
        // as fatal.
        val fatalException = MappingException(throwable)
        Timber.e(fatalException)
        return Failure(FailureType.FATAL)
    }
}
