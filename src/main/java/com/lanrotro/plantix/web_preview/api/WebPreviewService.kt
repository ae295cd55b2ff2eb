package com.lanrotro.plantix.web_preview.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/** Loads a web page as plain HTML (the scalars converter gives the body as a String). */
interface WebPreviewService {

    @GET
    suspend fun getWebPage(@Url url: String): Response<String?>
}
