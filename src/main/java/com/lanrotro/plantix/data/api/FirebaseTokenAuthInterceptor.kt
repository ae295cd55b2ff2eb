package com.lanrotro.plantix.data.api

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * Sends the signed-in user's Firebase ID token as a bearer token on the requests tagged with
 * [AuthorizationType.FIREBASE]. Without a user, or when no token can be had, the request goes out
 * unchanged.
 */
class FirebaseTokenAuthInterceptor @Inject constructor(
    private val firebaseAuth: FirebaseAuth,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.tag(AuthorizationType::class.java) != AuthorizationType.FIREBASE) {
            return chain.proceed(request)
        }
        val token = idToken() ?: return chain.proceed(request)
        return chain.proceed(
            request.newBuilder()
                .header("Authorization", "Bearer $token")
                .build()
        )
    }

    private fun idToken(): String? {
        val user = firebaseAuth.currentUser ?: return null
        return try {
            Tasks.await(user.getIdToken(false), 30, TimeUnit.SECONDS).token
        } catch (e: Exception) {
            Timber.w(e, "No Firebase ID token.")
            null
        }
    }
}
