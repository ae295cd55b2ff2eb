package com.lanrotro.plantix.network

import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Fetches data from a POST request.
 *
 * @param request executes the network request
 * @param createRequest builds the [RemoteRequestType] for the request
 * @param validResponseCodes response codes for successful completed requests
 * @param map transforms [RemoteType] into [LocalType]
 * @param getBody extracts the [RemoteType] from[Response]
 * @param onSuccess callback after successful response
 * @param onApiFailure callback after invalid response from an API
 * @param onMappingFailure callback after failed [RemoteType] mapping due to invalid API response
 *
 * @return[Resource] with type [LocalType]
 */
internal suspend inline fun <RemoteType, LocalType, RemoteRequestType> suspendedNetworkPostRequest(
    crossinline request: suspend (RemoteRequestType) -> Response<RemoteType>,
    crossinline createRequest: suspend () -> RemoteRequestType,
    validResponseCodes: List<Int>,
    crossinline map: (suspend RemoteType.() -> LocalType),
    crossinline getBody: (Response<RemoteType>) -> RemoteType,
    crossinline onSuccess: suspend (result: LocalType) -> Unit,
    crossinline onApiFailure: (code: Int, response: Response<RemoteType>) -> Unit,
    crossinline onMappingFailure: (ex: MappingException) -> Unit
): Resource<LocalType> {
    return withContext(Dispatchers.IO) {
        try {
            val response = request(createRequest())
            val code = response.code()
            // With an empty list, every response takes a failure branch.
            if (code in validResponseCodes) {
                // valid
                val responseData = map(getBody(response))

                // onSuccess runs before Success is returned; if it throws, the result becomes a
                // mapping failure instead.
                onSuccess(responseData)

                Success(responseData)
            } else if (code in 502..511) {
                // invalid
                Failure(FailureType.FATAL)
            } else {
                // Only codes outside both the valid list and 502 to 511 reach onApiFailure; all
                // invalid codes give FATAL.
                onApiFailure(code, response)
                Failure(FailureType.FATAL)
            }
        } catch (ex: IOException) {
            // Network I/O errors are retryable, unlike every other failure.
            Failure(FailureType.RETRY)
        } catch (ex: CancellationException) {
            // Cancellation must propagate, so it is rethrown before the catch-all.
            throw ex
        } catch (ex: Throwable) {
            onMappingFailure(MappingException(ex))
            Failure(FailureType.FATAL)
        }
    }
}
