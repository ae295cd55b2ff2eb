package com.lanrotro.plantix.data.api

import com.lanrotro.plantix.data.api.models.ape.CropAdvisoryEventResponse
import com.lanrotro.plantix.data.api.models.ape.CropAdvisoryNotificationEventResponse
import com.lanrotro.plantix.data.api.models.ape.CropAdvisoryPathogenResponse
import com.lanrotro.plantix.data.api.models.ape.CropAdvisoryResponse
import com.lanrotro.plantix.data.api.models.ape.CropDetailsResponse
import com.lanrotro.plantix.data.api.models.ape.DiseaseAdviceResponse
import com.lanrotro.plantix.data.api.models.ape.FertilizerCalculationResponse
import com.lanrotro.plantix.data.api.models.ape.LanguagesResponse
import com.lanrotro.plantix.data.api.models.ape.PathogenCommunityTagResponse
import com.lanrotro.plantix.data.api.models.ape.PathogenDefaultImageResponse
import com.lanrotro.plantix.data.api.models.ape.PathogenMinimalResponse
import com.lanrotro.plantix.data.api.models.ape.PathogenResponse
import com.lanrotro.plantix.data.api.models.ape.PathogenTrendResponse
import com.lanrotro.plantix.data.api.models.ape.PlantProtectionProductResponse
import com.lanrotro.plantix.data.api.models.ape.TreatmentResponse
import com.lanrotro.plantix.data.api.models.ape.WeatherResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The APE knowledge service (languages, crops, pathogens, advice, calculations). Its host is the
 * one ApeLanguageHeaderInterceptor adds the Accept-Language header for.
 */
interface ApeAPIService {

    @GET("https://api.service.example/v1/languages")
    fun getLanguages(): Call<List<LanguagesResponse>>

    @GET("https://api.service.example/v1/crops/{host_id}")
    suspend fun getCropDetails(
        @Path("host_id") cropKey: String,
        @Query("language") language: String,
    ): Response<CropDetailsResponse>

    @GET("https://api.service.example/v1/crops/{host_id}/pathogens")
    suspend fun getMinimalPathogens(
        @Path("host_id") cropKey: String,
        @Query("language") language: String,
    ): Response<List<PathogenMinimalResponse>>

    @GET("https://api.service.example/v1/pathogens/{pathogen_id}")
    suspend fun getPathogen(
        @Path("pathogen_id") pathogenId: Int,
        @Query("language") language: String,
        @Query("host_id") cropKey: String?,
    ): Response<PathogenResponse>

    /** The language comes with the Accept-Language header ApeLanguageHeaderInterceptor adds. */
    @GET("https://api.service.example/v1/pathogen-community-tags")
    suspend fun getPathogenCommunityTags(): Response<List<PathogenCommunityTagResponse>>

    @GET("https://api.service.example/v1/pathogens/{pathogen_id}/default-image")
    suspend fun getPathogenDefaultImage(
        @Path("pathogen_id") pathogenId: Int,
        @Query("language") language: String,
        @Query("host_id") cropKey: String,
    ): Response<PathogenDefaultImageResponse>

    @GET("https://api.service.example/v1/disease-advice")
    suspend fun getDiseaseAdvice(
        @Query("country") userCountryIso: String,
        @Query("host_id") cropKey: String,
        @Query("pathogen_id") pathogenId: Int,
        @Query("control_method") controlKey: String,
        @Query("lat") latitude: Double?,
        @Query("lon") longitude: Double?,
    ): Response<DiseaseAdviceResponse>

    @GET("https://api.service.example/v1/fertilizer-calculations")
    suspend fun getFertilizerCalculations(
        @Query("language") langIso: String,
        @Query("n") nitrogenValue: Int,
        @Query("p") phosphorusValue: Int,
        @Query("k") potassiumValue: Int,
        @Query("host_id") cropKey: String,
    ): Response<List<FertilizerCalculationResponse>>

    @GET("https://api.service.example/v1/crops/{host_id}/advisory")
    suspend fun getCropAdvisory(
        @Path("host_id") cropKey: String,
        @Query("language") language: String,
    ): Response<CropAdvisoryResponse>

    @GET("https://api.service.example/v1/advisory-events/{identifier}")
    suspend fun getCropAdvisoryEvent(
        @Path("identifier") eventIdentifier: String,
        @Query("language") language: String,
    ): Response<CropAdvisoryEventResponse>

    @GET("https://api.service.example/v1/pathogens/{pathogen_id}")
    suspend fun getCropAdvisoryPathogen(
        @Path("pathogen_id") pathogenId: Int,
        @Query("language") language: String,
        @Query("host_id") cropKey: String,
    ): Response<CropAdvisoryPathogenResponse>

    @GET("https://api.service.example/v1/advisory-events/{identifier}")
    suspend fun getAdvisoryNotificationEvent(
        @Path("identifier") eventIdentifier: String,
        @Query("language") language: String,
    ): Response<CropAdvisoryNotificationEventResponse>

    @GET("https://api.service.example/v1/weather")
    suspend fun getWeatherData(
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double,
        @Query("language") language: String,
    ): Response<WeatherResponse>

    @GET("https://api.service.example/v1/plant-protection-products/{product_id}")
    suspend fun getPlantProtectionProduct(
        @Path("product_id") plantProtectionProductId: String,
    ): Response<PlantProtectionProductResponse>

    @GET("https://api.service.example/v1/plant-protection-products/{product_id}/treatments")
    suspend fun getTreatments(
        @Path("product_id") plantProtectionProductId: String,
        @Query("host_id") cropKey: String,
        @Query("pathogen_id") pathogenId: Int,
        @Query("control_method") controlKey: String,
    ): Response<List<TreatmentResponse>>

    @GET("https://api.service.example/v1/pathogen-trends")
    suspend fun getPathogenTrends(
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double,
        @Query("language") language: String,
    ): Response<List<PathogenTrendResponse>>
}
