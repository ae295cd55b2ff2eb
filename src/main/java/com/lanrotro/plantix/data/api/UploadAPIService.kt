package com.lanrotro.plantix.data.api

import com.lanrotro.plantix.api.models.diagnosis.DiagnosisImageMetaUpdateRequest
import com.lanrotro.plantix.data.api.models.diagnosis.UploadResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

/**
 * Diagnosis image upload on the APIClient base URL; the answer carries the detected result.
 */
interface UploadAPIService {

    /**
     * @param eTag quoted id of the image, so an upload sent twice is recognised
     * @param imageBodyPartMap the image part
     * @param descriptionPartMap when, where and with which app the image was taken
     */
    @Multipart
    @POST("v2/diagnosis/images")
    suspend fun uploadImage(
        @Header("If-None-Match") eTag: String,
        @PartMap imageBodyPartMap: Map<String, @JvmSuppressWildcards RequestBody>,
        @PartMap descriptionPartMap: Map<String, @JvmSuppressWildcards String>
    ): Response<UploadResponse>

    /**
     * The older upload of an image with its JSON description, each as multipart parts.
     */
    @Multipart
    @POST("v2/diagnosis/images")
    fun uploadImage(
        @PartMap jsonPartMap: Map<String, @JvmSuppressWildcards RequestBody>,
        @PartMap imageBodyPartMap: Map<String, @JvmSuppressWildcards RequestBody>
    ): Call<com.lanrotro.plantix.api.models.diagnosis.UploadResponse>

    /** The meta description (JSON) of an uploaded image, for the older diagnosis code. */
    @POST("v2/diagnosis/images/meta")
    fun uploadJson(@Body request: DiagnosisImageMetaUpdateRequest): Call<Void>

    /** The same as [uploadJson] on the route of internal (alpha) builds. */
    @POST("v2/dev/diagnosis/images/meta")
    fun uploadJsonDev(@Body request: DiagnosisImageMetaUpdateRequest): Call<Void>
}
