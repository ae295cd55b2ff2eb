package com.lanrotro.plantix.data.api

import com.lanrotro.plantix.core.BuildInformation.Flavor
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Marks every request to the APE host of the build's flavor with [AuthorizationType.FIREBASE], so the
 * [FirebaseTokenAuthInterceptor] added after it sends the signed-in user's ID token there.
 */
class ApeAuthInterceptor(buildFlavor: Flavor) : Interceptor {

    private val apeEndpoint: String = if (buildFlavor == Flavor.ALPHA) {
        "https://api-dev.service.example/"
    } else {
        "https://api.service.example/"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!request.url.toString().startsWith(apeEndpoint) ||
            request.tag(AuthorizationType::class.java) != null
        ) {
            return chain.proceed(request)
        }
        return chain.proceed(
            request.newBuilder()
                .tag(AuthorizationType::class.java, AuthorizationType.FIREBASE)
                .build()
        )
    }
}
