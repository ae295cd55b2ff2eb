/*
 * Sets an Accept-Language header from the app's language setting on requests to the API base URL,
 * which the build flavor selects. All other requests pass through unchanged.
 */
package com.lanrotro.plantix.data.api

import com.lanrotro.plantix.core.BuildInformation.Flavor
import com.lanrotro.plantix.domain.settings.AppSettings
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ApeLanguageHeaderInterceptor(
    @JvmField val appSettings: AppSettings,
    buildFlavor: Flavor,
) : Interceptor {

    @JvmField
    val apeEndpoint: String = if (buildFlavor == Flavor.ALPHA) {
        "https://api-dev.service.example/"
    } else {
        "https://api.service.example/"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        // This is a plain prefix match on the full URL, so an ALPHA build adds the header only for
        // the dev host.
        if (request.url.toString().startsWith(apeEndpoint)) {
            // header() replaces any existing Accept-Language value instead of adding a second one.
            request = request.newBuilder()
                .header("Accept-Language", appSettings.language)
                .build()
        }
        return chain.proceed(request)
    }
}
