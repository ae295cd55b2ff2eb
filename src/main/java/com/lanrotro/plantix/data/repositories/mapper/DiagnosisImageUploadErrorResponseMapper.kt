/*
 * Turns the error body of a failed Retrofit upload response into one readable message. It returns
 * null when there is no body or the body cannot be parsed as UploadErrorResponse.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.diagnosis.UploadErrorResponse
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.io.IOException
import retrofit2.Response
import timber.log.Timber

object DiagnosisImageUploadErrorResponseMapper {

    internal fun tryMapToErrorMessage(response: Response<*>): String? {
        // string() reads the body to its end, so the body cannot be read again afterwards.
        return response.errorBody()?.let { errorBody ->
            try {
                val errorResponse = Moshi.Builder()
                    .build()
                    .adapter(UploadErrorResponse::class.java)
                    .fromJson(errorBody.string())

                // Each error becomes its message plus its non-empty locations in parentheses, and
                // errors are joined with "; ". Example: "Bad file" at ["image", "crop"] and "Too
                // large" with no locations give "Bad file (image, crop); Too large". A null parse
                // result or a null errors list gives null.
                errorResponse?.errors?.joinToString("; ") { error ->
                    "${error.message}${
                        error.location
                            ?.takeIf { it.isNotEmpty() }
                            ?.let { locations -> " (${locations.joinToString { it }})" } ?: ""
                    }"
                }
            } catch (jsonDataException: JsonDataException) {
                // JsonDataException and IOException are handled here; each is logged as a warning
                // and no message is returned.
                Timber.w(jsonDataException)
                null
            } catch (ioException: IOException) {
                Timber.w(ioException)
                null
            }
        }
    }
}
