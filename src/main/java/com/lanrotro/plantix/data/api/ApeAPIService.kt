/*
 * Declares the Retrofit endpoints of the knowledge service, each with an absolute URL, so the
 * client's base URL plays no part for them. Suspend methods return a Response that the caller must
 * check for success, while Call methods send nothing until the caller executes or enqueues the
 * call. Several paths are declared more than once with different response models or parameter
 * orders, so which model is parsed depends on the method called, not on the path. Retrofit leaves
 * a null query value out of the URL entirely.
 */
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
import com.lanrotro.plantix.api.models.ape.CCValidConfigsResponse
import com.lanrotro.plantix.api.models.ape.CropAdvisoryTeaserEventResponse
import com.lanrotro.plantix.api.models.ape.CropCycleNutrientUpdateResponse
import com.lanrotro.plantix.api.models.ape.CropCycleResponse
import com.lanrotro.plantix.api.models.ape.CropResponse
import com.lanrotro.plantix.api.models.ape.EventResponse
import com.lanrotro.plantix.api.models.ape.NpkCalculationResponse
import com.lanrotro.plantix.data.api.models.ape.PathogenAlertResponse
import com.lanrotro.plantix.api.models.ape.PesticidesResponse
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

    /**
     * Returns a Call rather than a Response even though it sits with the suspend endpoints, so the
     * caller has to execute or enqueue it; no parameters are sent.
     */
    @GET("https://api.service.example/v1/languages")
    fun getLanguages(): Call<List<LanguagesResponse>>

    /**
     * Shares its path with getCrops and getHost, which parse the same crop resource into other
     * models; here the crop key fills the path and the language is a query value.
     */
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

    /**
     * host_id is nullable: with null, Retrofit leaves it out, so the pathogen is asked for without
     * a crop. The Call overload of the same name takes the language first and no crop, so the two
     * differ by signature.
     */
    @GET("https://api.service.example/v1/pathogens/{pathogen_id}")
    suspend fun getPathogen(
        @Path("pathogen_id") pathogenId: Int,
        @Query("language") language: String,
        @Query("host_id") cropKey: String?,
    ): Response<PathogenResponse>

    /** The language comes with the Accept-Language header ApeLanguageHeaderInterceptor adds. */
    @GET("https://api.service.example/v1/pathogen-community-tags")
    suspend fun getPathogenCommunityTags(): Response<List<PathogenCommunityTagResponse>>

    /**
     * Unlike the suspend getPathogen, the crop key is required here, so the default image is
     * always asked for a given crop.
     */
    @GET("https://api.service.example/v1/pathogens/{pathogen_id}/default-image")
    suspend fun getPathogenDefaultImage(
        @Path("pathogen_id") pathogenId: Int,
        @Query("language") language: String,
        @Query("host_id") cropKey: String,
    ): Response<PathogenDefaultImageResponse>

    /**
     * Latitude and longitude are optional: whichever is null is left out of the query, so advice
     * can be asked for by country, crop, pathogen and control method alone.
     */
    @GET("https://api.service.example/v1/disease-advice")
    suspend fun getDiseaseAdvice(
        @Query("country") userCountryIso: String,
        @Query("host_id") cropKey: String,
        @Query("pathogen_id") pathogenId: Int,
        @Query("control_method") controlKey: String,
        @Query("lat") latitude: Double?,
        @Query("lon") longitude: Double?,
    ): Response<DiseaseAdviceResponse>

    /**
     * The nutrient values are sent as whole numbers in the n, p and k query values; for example
     * 40, 20 and 20 give n=40&p=20&k=20, followed by the crop key as host_id.
     */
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

    /**
     * Four methods share this advisory event path; they differ in the model the body is parsed
     * into and, for getCropAdvisoryEventCall, in taking an Int id instead of a String identifier.
     */
    @GET("https://api.service.example/v1/advisory-events/{identifier}")
    suspend fun getCropAdvisoryEvent(
        @Path("identifier") eventIdentifier: String,
        @Query("language") language: String,
    ): Response<CropAdvisoryEventResponse>

    /**
     * Same path as getPathogen, but parsed into the advisory pathogen model and with a required
     * crop key.
     */
    @GET("https://api.service.example/v1/pathogens/{pathogen_id}")
    suspend fun getCropAdvisoryPathogen(
        @Path("pathogen_id") pathogenId: Int,
        @Query("language") language: String,
        @Query("host_id") cropKey: String,
    ): Response<CropAdvisoryPathogenResponse>

    /**
     * The notification form of the same event; getAdvisoryNotificationEventCall is its Call
     * counterpart with the same parameters.
     */
    @GET("https://api.service.example/v1/advisory-events/{identifier}")
    suspend fun getAdvisoryNotificationEvent(
        @Path("identifier") eventIdentifier: String,
        @Query("language") language: String,
    ): Response<CropAdvisoryNotificationEventResponse>

    /**
     * Takes the coordinates before the language, and all three are required.
     */
    @GET("https://api.service.example/v1/weather")
    suspend fun getWeatherData(
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double,
        @Query("language") language: String,
    ): Response<WeatherResponse>

    /**
     * The product id is a String path segment, while pathogen ids in this interface are Int.
     */
    @GET("https://api.service.example/v1/plant-protection-products/{product_id}")
    suspend fun getPlantProtectionProduct(
        @Path("product_id") plantProtectionProductId: String,
    ): Response<PlantProtectionProductResponse>

    /**
     * Treatments of one product narrowed by crop, pathogen and control method; none of the four
     * values is nullable, so all are always sent.
     */
    @GET("https://api.service.example/v1/plant-protection-products/{product_id}/treatments")
    suspend fun getTreatments(
        @Path("product_id") plantProtectionProductId: String,
        @Query("host_id") cropKey: String,
        @Query("pathogen_id") pathogenId: Int,
        @Query("control_method") controlKey: String,
    ): Response<List<TreatmentResponse>>

    /**
     * Trends near a location; both coordinates are required.
     */
    @GET("https://api.service.example/v1/pathogen-trends")
    suspend fun getPathogenTrends(
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double,
        @Query("language") language: String,
    ): Response<List<PathogenTrendResponse>>

    // Call-based endpoints of the older crop calendar, crop, pathogen alert and advisory code.

    @GET("https://api.service.example/v1/crops/{host_id}/crop-cycle")
    fun getCropCycle(
        @Query("language") language: String,
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double,
        @Path("host_id") cropKey: String,
        @Query("cultivation_type") cultivationType: String?,
        @Query("farming_practice") farmingPractice: String?,
    ): Call<CropCycleResponse>

    /**
     * fake_day is a non-null Int here, so it is always sent; in getCropAdvisoryTeaserEvents it is
     * a nullable String that is left out when null.
     */
    @GET("https://api.service.example/v1/crop-cycles/{identifier}")
    fun getCropCycleUpdate(
        @Query("language") language: String,
        @Path("identifier") cropCycleIdentifier: String,
        @Query("fake_day") fakeDay: Int,
    ): Call<CropCycleResponse>

    /**
     * Sends only the location; no language or crop goes with this request.
     */
    @GET("https://api.service.example/v1/crop-cycles/valid-configs")
    fun getCCValidConfigs(
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double,
    ): Call<List<CCValidConfigsResponse>>

    /**
     * A caller passing arguments by position must give the language before the crop key, the
     * reverse of getCropDetails; limit is sent as given.
     */
    @GET("https://api.service.example/v1/crops/{host_id}/crop-cycle-teaser-events")
    fun getCropCycleTeaserEvents(
        @Query("language") language: String,
        @Path("host_id") cropKey: String,
        @Query("limit") limit: Int,
    ): Call<List<EventResponse>>

    /**
     * The cycle is named twice: its id fills the path and its identifier goes in the identifier
     * query value, and both are required.
     */
    @GET("https://api.service.example/v1/crop-cycles/{crop_cycle_id}/npk-recommendations")
    fun getCycleNPKRecommendations(
        @Path("crop_cycle_id") cropCycleId: String,
        @Query("identifier") cropCycleIdentifier: String,
    ): Call<CropCycleNutrientUpdateResponse>

    /**
     * The same n, p and k values as getFertilizerCalculations, but with no crop key.
     */
    @GET("https://api.service.example/v1/npk-calculations")
    fun getNpkCalculations(
        @Query("language") langIso: String,
        @Query("n") nitrogenValue: Int,
        @Query("p") phosphorusValue: Int,
        @Query("k") potassiumValue: Int,
    ): Call<List<NpkCalculationResponse>>

    /**
     * Same path as getCropDetails and getHost, with the language first and the body parsed into
     * the crop model.
     */
    @GET("https://api.service.example/v1/crops/{host_id}")
    fun getCrops(
        @Query("language") language: String,
        @Path("host_id") cropKey: String,
    ): Call<CropResponse>

    /**
     * Same crop path with no language at all, parsed into a host model named by its full package.
     */
    @GET("https://api.service.example/v1/crops/{host_id}")
    fun getHost(
        @Path("host_id") cropKey: String,
    ): Call<com.lanrotro.plantix.api.models.ape.HostResponse>

    /**
     * Language comes before the id here, the reverse of the suspend getPathogen, and no crop is
     * sent.
     */
    @GET("https://api.service.example/v1/pathogens/{pathogen_id}")
    fun getPathogen(
        @Query("language") language: String,
        @Path("pathogen_id") pathogenId: Int,
    ): Call<PathogenResponse>

    /**
     * The whole pathogen list in one language, not narrowed to a crop like the suspend
     * getMinimalPathogens, and parsed into a model of the same simple name from another package.
     */
    @GET("https://api.service.example/v1/pathogens")
    fun getMinimalPathogens(
        @Query("language") language: String,
    ): Call<List<com.lanrotro.plantix.api.models.ape.PathogenMinimalResponse>>

    /**
     * One pathogen's minimal record for a crop, parsed into the same model the suspend
     * getMinimalPathogens uses.
     */
    @GET("https://api.service.example/v1/pathogens/{pathogen_id}/minimal")
    fun getMinimalPathogen(
        @Query("language") language: String,
        @Path("pathogen_id") pathogenId: Int,
        @Query("host_id") cropKey: String,
    ): Call<PathogenMinimalResponse>

    /**
     * The location is required, while fakeDay is optional and left out of the query when null.
     */
    @GET("https://api.service.example/v1/crops/{host_id}/advisory-teaser-events")
    fun getCropAdvisoryTeaserEvents(
        @Query("language") language: String,
        @Path("host_id") cropKey: String,
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double,
        @Query("fake_day") fakeDay: String?,
    ): Call<CropAdvisoryTeaserEventResponse>

    // Call-based forms of getCropAdvisory and getCropAdvisoryEvent for the older advisory
    // repository, which asks by advisory uid and by the event's server id.

    @GET("https://api.service.example/v1/crop-advisories/{advisory_uid}")
    fun getCropAdvisoryCall(
        @Query("language") language: String,
        @Path("advisory_uid") advisoryUid: String,
    ): Call<com.lanrotro.plantix.api.models.ape.CropAdvisoryResponse>

    @GET("https://api.service.example/v1/advisory-events/{event_id}")
    fun getCropAdvisoryEventCall(
        @Query("language") language: String,
        @Path("event_id") eventId: Int,
    ): Call<EventResponse>

    /**
     * adminArea is optional and dropped when null; language, country, crop and pathogen are always
     * sent.
     */
    @GET("https://api.service.example/v1/treatments")
    fun getPesticides(
        @Query("language") language: String,
        @Query("country") countryIso: String,
        @Query("admin_area") adminArea: String?,
        @Query("host_id") cropKey: String,
        @Query("pathogen_id") pathogenId: Int,
    ): Call<List<PesticidesResponse>>

    /**
     * Answers with a list even though a single treatment id fills the path; adminArea is dropped
     * when null.
     */
    @GET("https://api.service.example/v1/treatments/{treatment_id}")
    fun getSinglePesticide(
        @Path("treatment_id") treatmentId: String,
        @Query("language") language: String,
        @Query("country") countryIso: String,
        @Query("admin_area") adminArea: String?,
    ): Call<List<PesticidesResponse>>

    /**
     * Same parameters and response model as getLibraryPathogenAlert; only the path differs.
     */
    @GET("https://api.service.example/v1/pathogen-alerts")
    fun getPathogenAlert(
        @Query("language") language: String,
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double,
    ): Call<PathogenAlertResponse>

    @GET("https://api.service.example/v1/library/pathogen-alerts")
    fun getLibraryPathogenAlert(
        @Query("language") language: String,
        @Query("lat") latitude: Double,
        @Query("lon") longitude: Double,
    ): Call<PathogenAlertResponse>

    /**
     * The body is read as a JSON object whose keys map to whole numbers.
     */
    @GET("https://api.service.example/v1/pathogens/versions")
    fun getPathogenVersions(
        @Query("language") language: String,
    ): Call<Map<String, Int>>

    // Parameter names differ from the suspend getWeatherData so that calls with named arguments
    // pick that one.
    @GET("https://api.service.example/v1/weather")
    fun getWeatherData(
        @Query("language") lang: String,
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
    ): Call<WeatherResponse>

    // Call-based endpoints of the older crop topic worker (its advisory event and pathogen image
    // tasks).

    @GET("https://api.service.example/v1/advisory-events/{identifier}")
    fun getAdvisoryNotificationEventCall(
        @Path("identifier") eventIdentifier: String,
        @Query("language") language: String,
    ): Call<CropAdvisoryNotificationEventResponse>

    /**
     * Takes only the pathogen and language, with no crop key, unlike getPathogenDefaultImage.
     */
    @GET("https://api.service.example/v1/pathogens/{pathogen_id}/preventive-images")
    fun getPreventivePathogenImages(
        @Path("pathogen_id") pathogenId: Int,
        @Query("language") language: String,
    ): Call<com.lanrotro.plantix.data.api.models.ape.PreventivePathogenImagesResponse>
}
