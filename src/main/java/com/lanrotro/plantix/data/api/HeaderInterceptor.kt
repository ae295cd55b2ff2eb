package com.lanrotro.plantix.data.api

import com.lanrotro.plantix.core.BuildInformation
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the servers which app build and Android version send the request. Headers a request sets
 * itself are kept.
 */
class HeaderInterceptor(private val buildInformation: BuildInformation) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        appHeaders().forEach { (name, value) ->
            if (request.header(name) == null) builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }

    private fun appHeaders(): Map<String, String> = mapOf(
        "X-App-Version" to buildInformation.versionName,
        "X-App-Version-Code" to buildInformation.versionCode.toString(),
        "X-App-Flavor" to buildInformation.flavor.flavorName,
        "X-Platform" to "android",
        "X-OS-Version" to buildInformation.osSdkVersion.toString(),
    )
}
