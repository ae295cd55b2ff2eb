package com.lanrotro.plantix.data.api

import com.lanrotro.plantix.data.api.models.groundhog.DiagnosisSurveysResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The survey service: the diagnosis surveys defined for a language.
 */
interface GroundhogAPIService {

    @GET("v1/diagnosis-surveys")
    suspend fun getDiagnosisSurveys(
        @Query("language") language: String,
    ): Response<DiagnosisSurveysResponse>
}
