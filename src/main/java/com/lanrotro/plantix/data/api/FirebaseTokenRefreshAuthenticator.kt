package com.lanrotro.plantix.data.api

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import timber.log.Timber

/**
 * After a 401 on a request tagged [AuthorizationType.FIREBASE], fetches a fresh ID token of the
 * signed-in user and sends the request once more with it. Without a user, a fresh token, or after
 * one retry, it gives up and the 401 reaches the caller.
 */
class FirebaseTokenRefreshAuthenticator : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        val request = response.request
        if (request.tag(AuthorizationType::class.java) != AuthorizationType.FIREBASE ||
            response.priorResponse != null
        ) {
            return null
        }
        val user = FirebaseAuth.getInstance().currentUser ?: return null
        val token = try {
            Tasks.await(user.getIdToken(true), 30, TimeUnit.SECONDS).token
        } catch (e: Exception) {
            Timber.w(e, "No fresh Firebase ID token.")
            null
        } ?: return null
        return request.newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
    }
}
