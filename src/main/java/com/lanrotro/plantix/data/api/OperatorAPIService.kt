package com.lanrotro.plantix.data.api

import com.lanrotro.plantix.api.models.operator.PostUserTelephoneRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The operator API: keeps the telephone number (with language and location) that a user leaves
 * for the operator. Its caller is the old SendTelephoneWorker, which executes the returned call.
 */
interface OperatorAPIService {

    @POST("https://operator-api.example/users/{user_id}/telephone")
    fun postUserTelephone(
        @Path("user_id") userId: String,
        @Body request: PostUserTelephoneRequest
    ): Call<Void>
}
