package com.lanrotro.plantix.sign_in

import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.data.firebase.CommunityApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A new account gets a community user id with a first profile, which the app finds by the
 * account's uid after signing in; signing in again with the same credential keeps that id.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class SignInCommunityUserTest {

    private val api = CommunityApi()
    private val auth = FirebaseAuth.getInstance()

    private fun <T> Task<T>.get(): T {
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    /** The next test's app starts without these accounts. */
    @After
    fun tearDown() {
        auth.signOut()
    }

    @Test
    fun newAccountHasCommunityIdAndProfile() {
        val user = auth.signInWithCredential(GoogleAuthProvider.getCredential("google-user-1", null)).get().user!!
        val communityId = api.getPlantixUIDByAuthUID(user.uid, 1000).get()
        assertNotNull(communityId)
        assertNotNull(api.getProfileTask(communityId!!).get())

        auth.signOut()
        val again = auth.signInWithCredential(GoogleAuthProvider.getCredential("google-user-1", null)).get().user!!
        assertEquals(communityId, api.getPlantixUIDByAuthUID(again.uid, 1000).get())
    }

    @Test
    fun otherAccountGetsOtherId() {
        val first = auth.signInWithCredential(GoogleAuthProvider.getCredential("google-user-2", null)).get().user!!
        val second = auth.signInWithCredential(GoogleAuthProvider.getCredential("google-user-3", null)).get().user!!
        assertNotEquals(
            api.getPlantixUIDByAuthUID(first.uid, 1000).get(),
            api.getPlantixUIDByAuthUID(second.uid, 1000).get()
        )
    }
}
