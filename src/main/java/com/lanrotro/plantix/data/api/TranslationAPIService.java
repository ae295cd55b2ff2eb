package com.lanrotro.plantix.data.api;

import com.lanrotro.plantix.data.api.models.translation.TranslationRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The absolute URL overrides the shared base URL. The String reply comes from the scalars
 * converter, and the request body goes through Moshi.
 */
public interface TranslationAPIService {

    /**
     * @param body           Request body
     * @return the response body as a plain String
     */
    @POST("https://translate-functions.example/v1/translate")
    Call<String> postTranslation(@Body TranslationRequest body);

    /**
     * The translation route for internal (alpha) builds.
     *
     * @param body           Request body
     * @return the response body as a plain String
     */
    @POST("https://translate-functions.example/v1/translate-internal")
    Call<String> postTranslationInternal(@Body TranslationRequest body);

}
