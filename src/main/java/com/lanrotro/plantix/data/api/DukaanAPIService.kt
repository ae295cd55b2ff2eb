package com.lanrotro.plantix.data.api

import com.lanrotro.plantix.data.api.models.dukaan.DukaanProductNearbyResponse
import com.lanrotro.plantix.data.api.models.dukaan.DukaanProductRequest
import com.lanrotro.plantix.data.api.models.dukaan.DukaanProductRequestResponse
import com.lanrotro.plantix.data.api.models.dukaan.DukaanProductResponse
import com.lanrotro.plantix.data.api.models.dukaan.DukaanShopNearbyResponse
import com.lanrotro.plantix.data.api.models.dukaan.DukaanShopResponse
import com.lanrotro.plantix.data.api.models.dukaan.FarmerRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Every call exists twice: once against the production host and once, with the "Dev" suffix, against the dev host.
 */
interface DukaanAPIService {

    // ================================================================================================================
    // Products

    // Get details for a single product
    /**
     * @param acceptLanguage Locale, like "en-US"
     * @param productId id of the product
     * @return details for the specified product
     */
    @GET("https://shop-api.example/v2/products/{product_id}")
    suspend fun getProduct(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Header("Accept-Language") acceptLanguage: String,
        @Path("product_id") productId: String
    ): Response<DukaanProductResponse>

    @GET("https://shop-api.dev.example/v2/products/{product_id}")
    suspend fun getProductDev(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Header("Accept-Language") acceptLanguage: String,
        @Path("product_id") productId: String
    ): Response<DukaanProductResponse>

    // Get products by ids
    /**
     * For the given ids, return all products
     * @param acceptLanguage Locale, like "en-US"
     * @param page Page number to request
     * @param perPage Number of items on each page
     * @param ids Ids of the products to show
     * @return all products matching the given ids
     */
    @GET("https://shop-api.example/v2/products")
    suspend fun getProductsByIds(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Header("Accept-Language") acceptLanguage: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("ids") ids: List<String>
    ): Response<List<DukaanProductResponse>>

    /**
     * Retrofit repeats a list query once per element. With ids ["12", "34"], page 1 and perPage
     * 20, the request is ?page=1&per_page=20&ids=12&ids=34. An empty list sends no ids parameter
     * at all, which leaves a bare /v2/products request.
     */
    @GET("https://shop-api.dev.example/v2/products")
    suspend fun getProductsByIdsDev(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Header("Accept-Language") acceptLanguage: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("ids") ids: List<String>
    ): Response<List<DukaanProductResponse>>

    // Get all products for crop and pathogen
    /**
     * For the specified cropId and pathogenId, return all products
     * @param acceptLanguage Locale, like "en-US"
     * @param cropIds Ids of the crops to show
     * @param diseaseIds Ids of the pathogens to show
     * @param page Page number to request
     * @param perPage Number of items on each page
     * @return all products matching the given ids
     */
    @GET("https://shop-api.example/v2/products")
    suspend fun getProductsForCropAndPathogen(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Header("Accept-Language") acceptLanguage: String,
        @Query("peat_crop_ids") cropIds: List<String>,
        @Query("peat_disease_ids") diseaseIds: List<Int>,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Response<List<DukaanProductResponse>>

    /**
     * This call shares the /v2/products path with the id, search and NPK calls, so only the query
     * names tell them apart. Crop ids are Strings while disease ids are Ints. Each list becomes
     * one repeated parameter per element, and an empty list is dropped from the URL.
     */
    @GET("https://shop-api.dev.example/v2/products")
    suspend fun getProductsForCropAndPathogenDev(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Header("Accept-Language") acceptLanguage: String,
        @Query("peat_crop_ids") cropIds: List<String>,
        @Query("peat_disease_ids") diseaseIds: List<Int>,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Response<List<DukaanProductResponse>>

    // Get products by query
    /**
     * Retrieve products for the given query
     * @param acceptLanguage Locale, like "en-US"
     * @param query Query for the products
     * @param page Page number to request
     * @param perPage Number of items on each page
     * @return the products matching
     */
    @GET("https://shop-api.example/v2/products")
    suspend fun getProductsByQuery(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Header("Accept-Language") acceptLanguage: String,
        @Query("search") query: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Response<List<DukaanProductResponse>>

    /**
     * Retrofit URL-encodes the search value, so spaces or "&" in user input stay inside the search
     * parameter instead of splitting the query.
     */
    @GET("https://shop-api.dev.example/v2/products")
    suspend fun getProductsByQueryDev(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Header("Accept-Language") acceptLanguage: String,
        @Query("search") query: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Response<List<DukaanProductResponse>>

    // Get products nearby
    /**
     * For the specified location, return products nearby
     * @param acceptLanguage Locale, like "en-US"
     * @param latitude latitude of the location
     * @param longitude longitude of the location
     * @param page Page number to request
     * @param perPage Number of items on each page
     * @param categories List of categories which should be returned
     * @return all products nearby
     */
    @GET("https://shop-api.example/v2/products/nearby")
    suspend fun getProductsNearby(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Header("Accept-Language") acceptLanguage: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("categories") categories: List<String> = emptyList(),
    ): Response<List<DukaanProductNearbyResponse>>

    /**
     * The default empty categories list is left out of the URL rather than sent as an empty value.
     */
    @GET("https://shop-api.dev.example/v2/products/nearby")
    suspend fun getProductsNearbyDev(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Header("Accept-Language") acceptLanguage: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("categories") categories: List<String> = emptyList(),
    ): Response<List<DukaanProductNearbyResponse>>

    /**
     * For given NPK value, return products that match given NPK values
     */
    @GET("https://shop-api.example/v2/products")
    suspend fun getProductsForNpk(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Header("Accept-Language") acceptLanguage: String,
        @Query("nitrogen") nitrogen: Int,
        @Query("phosphorus") phosphorus: Int,
        @Query("potassium") potassium: Int,
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 10
    ): Response<List<DukaanProductResponse>>

    /**
     * Unlike the other paged calls, page and perPage default to 1 and 10 here. Callers that omit
     * them get only the first ten matches.
     */
    @GET("https://shop-api.dev.example/v2/products")
    suspend fun getProductsForNpkDev(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Header("Accept-Language") acceptLanguage: String,
        @Query("nitrogen") nitrogen: Int,
        @Query("phosphorus") phosphorus: Int,
        @Query("potassium") potassium: Int,
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 10
    ): Response<List<DukaanProductResponse>>

    /**
     * This call uses the same path as postProductLike, and only the HTTP method tells the two
     * apart. Response<Unit> discards any body, so the outcome is known only from the status code.
     */
    @DELETE("https://shop-api.example/v2/products/{product_id}/likes")
    suspend fun deleteProductLike(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Path("product_id") productId: String
    ): Response<Unit>

    @DELETE("https://shop-api.dev.example/v2/products/{product_id}/likes")
    suspend fun deleteProductLikeDev(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Path("product_id") productId: String
    ): Response<Unit>

    @POST("https://shop-api.example/v2/products/{product_id}/likes")
    suspend fun postProductLike(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Path("product_id") productId: String
    ): Response<Unit>

    /**
     * No request body is sent; the product id in the path is the only input.
     */
    @POST("https://shop-api.dev.example/v2/products/{product_id}/likes")
    suspend fun postProductLikeDev(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Path("product_id") productId: String
    ): Response<Unit>

    // ================================================================================================================
    // Shops

    /**
     * For the specified retailer_id, return details
     * @param retailer_id id of the retailer
     * @return details for the specified retailer
     */
    @GET("https://shop-api.example/v2/retailers/{retailer_id}")
    suspend fun getShop(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Path("retailer_id") retailer_id: Int
    ): Response<DukaanShopResponse>

    /**
     * retailer_id is an Int, while product ids are Strings; it goes into the path as its decimal
     * value.
     */
    @GET("https://shop-api.dev.example/v2/retailers/{retailer_id}")
    suspend fun getShopDev(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Path("retailer_id") retailer_id: Int
    ): Response<DukaanShopResponse>

    /**
     * For the specified location, return retailers nearby
     * @param acceptLanguage Locale, like "en-US"
     * @param latitude latitude of the location
     * @param longitude longitude of the location
     * @param page Page number to request
     * @param perPage Number of items on each page
     * @param userId User ID
     * @param withStockForProductId id of a product the returned shops should have in stock
     * @return all retailers nearby
     */
    @GET("https://shop-api.example/v2/retailers/nearby")
    suspend fun getShopsNearby(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Header("Accept-Language") acceptLanguage: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("user_id") userId: String? = null,
        @Query("with_stock_for_product_id") withStockForProductId: String? = null,
    ): Response<List<DukaanShopNearbyResponse>>

    /**
     * A null userId or withStockForProductId is left out of the query string, so only non-null
     * filters reach the server.
     */
    @GET("https://shop-api.dev.example/v2/retailers/nearby")
    suspend fun getShopsNearbyDev(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Header("Accept-Language") acceptLanguage: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("user_id") userId: String? = null,
        @Query("with_stock_for_product_id") withStockForProductId: String? = null,
    ): Response<List<DukaanShopNearbyResponse>>

    /**
     * For the specified retailer_id, return products available at the retailer
     * @param acceptLanguage Locale, like "en-US"
     * @param retailer_id id of the retailer
     * @param page Page number to request
     * @param perPage Number of items on each page
     * @param categories List of categories which should be returned
     * @return products for the specified retailer
     */
    @GET("https://shop-api.example/v2/retailers/{retailer_id}/products")
    suspend fun getShopProducts(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Header("Accept-Language") acceptLanguage: String,
        @Path("retailer_id") retailer_id: Int,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("categories") categories: List<String> = emptyList(),
    ): Response<List<DukaanProductResponse>>

    @GET("https://shop-api.dev.example/v2/retailers/{retailer_id}/products")
    suspend fun getShopProductsDev(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Header("Accept-Language") acceptLanguage: String,
        @Path("retailer_id") retailer_id: Int,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("categories") categories: List<String> = emptyList(),
    ): Response<List<DukaanProductResponse>>

    /**
     * Create a product request
     * @param request the product request to send
     */
    @POST("https://shop-api.example/v2/product-requests")
    suspend fun postProductRequest(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Body request: DukaanProductRequest
    ): Response<DukaanProductRequestResponse>

    /**
     * Unlike postFarmerRequest, this call sends no Accept-Language header.
     */
    @POST("https://shop-api.dev.example/v2/product-requests")
    suspend fun postProductRequestDev(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Body request: DukaanProductRequest
    ): Response<DukaanProductRequestResponse>

    /**
     * A non-2xx status does not throw with a Response return type, so callers must check
     * isSuccessful themselves.
     */
    @POST("https://shop-api.example/v2/farmers")
    suspend fun postFarmerRequest(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Header("Accept-Language") acceptLanguage: String,
        @Body request: FarmerRequest
    ): Response<Unit>

    @POST("https://shop-api.dev.example/v2/farmers")
    suspend fun postFarmerRequestDev(
        @Tag type: AuthorizationType = AuthorizationType.FIREBASE,
        @Header("Accept-Language") acceptLanguage: String,
        @Body request: FarmerRequest
    ): Response<Unit>

}
