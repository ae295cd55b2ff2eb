/*
 * Extracts a readable error message from a failed Retrofit response, choosing the source by HTTP
 * status: fixed text for 401 and 403, the reason phrase plus the body for 418, and a Moshi-parsed
 * JSON error body otherwise. A null result means no message could be derived.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.io.IOException
import java.net.HttpURLConnection
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

object DukaanApiErrorResponseMapper {

    internal fun tryMapToErrorMessage(statusCode: Int, response: Response<*>): String? {
        return when (statusCode) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> "Unauthorized"
            HttpURLConnection.HTTP_FORBIDDEN -> "Forbidden"
            // 418 carries an error message set by an interceptor.
            418 -> {
                tryMapInterceptorErrorMessage(response)
            }

            else -> {
                // With no error body, the result is null.
                response.errorBody()?.let {
                    tryMapErrorMessage(it)
                }
            }
        }
    }

    fun tryMapInterceptorErrorMessage(response: Response<*>): String? {
        val mainMessage = response.message()
        // A blank reason phrase returns null without reading the body.
        if (mainMessage.isBlank()) {
            return null
        }
        // string() reads and consumes the body, so it can be read only once; the cause is added
        // only when it differs, e.g. message "Timeout" with body "socket closed" gives "Timeout
        // [Cause: socket closed]", while a missing or identical body gives just "Timeout".
        val causeString = response.errorBody()?.string()
        return if (causeString != null && causeString != mainMessage) {
            "$mainMessage [Cause: $causeString]"
        } else {
            mainMessage
        }
    }

    fun tryMapErrorMessage(body: ResponseBody): String? = try {
        // Example: a body of {"detail":[{"msg":"Out of stock"}]} yields "Out of stock"; only the
        // first detail is used, and an empty or absent detail list, a missing msg or a JSON null
        // body yields null.
        val errorBody = Moshi.Builder().build()
            .adapter(ErrorResponse::class.java)
            .fromJson(body.string())
        errorBody?.details?.firstOrNull()?.message
    } catch (dataException: JsonDataException) {
        Timber.w(dataException)
        null
    } catch (ioException: IOException) {
        Timber.w(ioException)
        null
    }


    /**
     * Moshi codegen generates adapters for these classes at compile time, so a plain Moshi
     * instance can read them, and the defaults apply when a field is absent.
     */
    @JsonClass(generateAdapter = true)
    data class ErrorDetail(
        @Json(name = "msg") val message: String? = null,
    )

    @JsonClass(generateAdapter = true)
    data class ErrorResponse(
        @Json(name = "detail") val details: List<ErrorDetail> = emptyList()
    )
}
