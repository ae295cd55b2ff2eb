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
 * Fetches data from database/network and/or from a POST request.
 * The response is cached with the [save] param.
 *
 * @param query fetches the [LocalType] from the cache
 * @param shouldFetch decides if a network request is made based on [LocalType]
 * @param request executes the network request
 * @param createRequest builds the [RemoteRequestType] for the request
 * @param validResponseCodes response codes for successful completed requests
 * @param save caches the [LocalType]
 * @param map transforms [RemoteType] into [LocalType]
 * @param onApiFailure callback after invalid response from an API
 * @param onMappingFailure callback after failed [RemoteType] mapping due to invalid API response
 *
 * @return[Resource] with type [LocalType]
 */
internal suspend inline fun <reified LocalType : Any, RemoteType, RemoteRequestType> suspendedBackedNetworkPostRequest(
    crossinline query: suspend () -> LocalType?,
    crossinline shouldFetch: suspend (LocalType) -> Boolean,
    crossinline request: suspend (RemoteRequestType) -> Response<RemoteType>,
    crossinline createRequest: suspend () -> RemoteRequestType,
    validResponseCodes: List<Int>,
    crossinline save: suspend (LocalType) -> Unit,
    crossinline map: suspend RemoteType.() -> LocalType,
    crossinline onApiFailure: (code: Int, response: Response<RemoteType>) -> Unit,
    crossinline onMappingFailure: (ex: MappingException) -> Unit,
): Resource<LocalType> {
    // Runs the cache query, the request and save on the IO dispatcher.
    return withContext(Dispatchers.IO) {
        try {
            // Returns cached data only when it is non-null and shouldFetch says no; otherwise the
            // request runs.
            query()?.takeUnless { shouldFetch(it) }
                ?.run { return@withContext Success(this) }

            val response = request(createRequest())
            val code = response.code()
            if (code !in validResponseCodes) {
                // Codes 502 to 511 fail without calling onApiFailure; other invalid codes are
                // reported first.
                if (code in 502..511) return@withContext Failure(FailureType.FATAL)
                onApiFailure(code, response)
                return@withContext Failure(FailureType.FATAL)
            }
            // A null body or a throwing map ends in the Throwable branch with nothing saved.
            save(response.body()!!.map())

            // The result is read back from the cache, so it reflects what save stored.
            Success(query()!!)
        } catch (ex: IOException) {
            Failure(FailureType.RETRY)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            onMappingFailure(MappingException(ex))
            Failure(FailureType.FATAL)
        }
    }
}
