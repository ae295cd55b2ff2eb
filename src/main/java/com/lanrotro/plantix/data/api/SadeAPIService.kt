package com.lanrotro.plantix.data.api

import com.lanrotro.plantix.data.api.models.sade.DiagnosisOrderRequest
import com.lanrotro.plantix.data.api.models.sade.HerbicideOrderRequest
import com.lanrotro.plantix.data.api.models.sade.MatchRetailerRequest
import com.lanrotro.plantix.data.api.models.sade.RetailerResponse
import com.lanrotro.plantix.data.api.models.sade.SadeConfigResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The retailer pre-order (sade) API: roll-out config, retailers near the user, retailers matched
 * to the user's contacts, and the pre-order confirmation. Its callers are the old sade tasks and
 * workers, which enqueue or execute the returned calls themselves.
 */
interface SadeAPIService {

    @GET("https://sade-api.example/config")
    fun getSade(
        @Query("language_alpha_2") langIso: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Call<SadeConfigResponse>

    @GET("https://sade-api.example/retailers/nearby")
    fun getNearbyRetailers(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("language_alpha_2") langIso: String,
        @Query("disease_id") pathogenId: Int,
        @Query("limit") limit: Int
    ): Call<List<RetailerResponse>>

    @POST("https://sade-api.example/retailers/match")
    fun postMatchRetailer(@Body request: MatchRetailerRequest): Call<List<RetailerResponse>>

    @POST("https://sade-api.example/orders")
    fun postConfirmOrder(@Body request: DiagnosisOrderRequest): Call<Void>

    @POST("https://sade-api.dev.example/orders")
    fun postConfirmOrderDev(@Body request: DiagnosisOrderRequest): Call<Void>

    /**
     * Pre-order of a herbicide (weed control); same endpoint as the diagnosis pre-order, told
     * apart by the request's feature.
     */
    @POST("https://sade-api.example/orders")
    fun postConfirmHerbicideOrder(@Body request: HerbicideOrderRequest): Call<Void>

    @POST("https://sade-api.dev.example/orders")
    fun postConfirmHerbicideOrderDev(@Body request: HerbicideOrderRequest): Call<Void>
}
