/*
 * Builds an OkHttp client that puts ApeAuthInterceptor and HeaderInterceptor in front of a final
 * interceptor that never goes to the network. The tests then inspect the request that final
 * interceptor recorded. The same 401 responses are fed to FirebaseTokenRefreshAuthenticator to
 * check when it declines to retry.
 */
package com.lanrotro.plantix.data.api

import com.google.firebase.auth.FirebaseAuth
import com.lanrotro.plantix.core.BuildInformation
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The REST client's interceptors as APIClient orders them: app headers on every request, the
 * Firebase token tag on APE requests only, no retry of a 401 that no token can mend.
 */
class APIClientInterceptorsTest {

    /**
     * Fixed values make the version headers predictable: name 4.2 and code 42.
     */
    private val buildInformation = object : BuildInformation {
        override val flavor = BuildInformation.Flavor.PRODUCTION
        override val buildType = BuildInformation.BuildType.RELEASE
        override val isDebug = false
        override val versionCode = 42
        override val versionName = "4.2"
        override val osSdkVersion = 35
    }
    /**
     * Collects every request that reached the final interceptor, after both app interceptors have
     * changed it.
     */
    private val sent = mutableListOf<Request>()

    /** Answers in process with 401 and keeps what it was sent. */
    private fun send(url: String, header: Pair<String, String>? = null): Response {
        // Interceptors run in the order they are added, so the recorded request carries the
        // changes of both. The last one answers without calling proceed.
        val client = OkHttpClient.Builder()
            .addInterceptor(ApeAuthInterceptor(buildInformation.flavor))
            .addInterceptor(HeaderInterceptor(buildInformation))
            .addInterceptor(Interceptor { chain ->
                sent += chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(401).message("").body("{}".toResponseBody()).build()
            })
            .build()
        val request = Request.Builder().url(url).apply { header?.let { header(it.first, it.second) } }.build()
        return client.newCall(request).execute()
    }

    @Test
    fun apeRequestIsTaggedForTheTokenAndCarriesAppHeaders() {
        send("https://api.service.example/v1/languages", "X-Platform" to "test")
        val request = sent.single()
        assertEquals(AuthorizationType.FIREBASE, request.tag(AuthorizationType::class.java))
        assertEquals("4.2", request.header("X-App-Version"))
        assertEquals("42", request.header("X-App-Version-Code"))
        // The X-Platform value set by the caller is expected to survive the header interceptor.
        assertEquals("test", request.header("X-Platform"))
    }

    @Test
    fun otherHostsAreNotTagged() {
        send("https://service.example/v1/posts")
        assertNull(sent.single().tag(AuthorizationType::class.java))
    }

    @Test
    fun unauthorizedIsNotRetriedWithoutTagOrUser() {
        val authenticator = FirebaseTokenRefreshAuthenticator()
        FirebaseAuth.getInstance().signOut()
        // With no user signed in, a null result tells OkHttp not to repeat the request. This is
        // checked for an untagged host and for the api host alike.
        assertNull(authenticator.authenticate(null, send("https://service.example/v1/posts")))
        assertNull(authenticator.authenticate(null, send("https://api.service.example/v1/weather")))
    }
}
