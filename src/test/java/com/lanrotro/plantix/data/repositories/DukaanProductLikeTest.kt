/*
 * Runs DukaanRepositoryImpl against StandInServer with the app's own API client and Room database,
 * assembled in setUp. setUp seeds product p1 with 4 likes, signs in anonymously, clears cached
 * tables and only then builds the repository. The tests check the like stored in the server's
 * likes table, the product read back afterwards, and the like flow. Each test stops the server in
 * tearDown.
 */
package com.lanrotro.plantix.data.repositories

import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.BuildInformationImpl
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.data.api.APIClient
import com.lanrotro.plantix.data.api.FirebaseTokenAuthInterceptor
import com.lanrotro.plantix.data.database.UserSettingsRepositoryImpl
import com.lanrotro.plantix.data.database.room.DatabaseProvider
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import kotlin.concurrent.thread
import standin.server.StandInServer

/** A product like goes to the shop server, which keeps it, and the product's count rises. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class DukaanProductLikeTest {

    private val app: App = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer
    private lateinit var repository: DukaanRepositoryImpl

    @Before
    fun setUp() {
        // Started before any request can reach it; tearDown stops it after every test.
        server = StandInServer.start()
        // The values stored under key "p1" are the ones the first test reads back before liking:
        // likes_count 4 and liked_by_me false.
        server.store.table("products")["p1"] = mapOf(
            "id" to "p1", "name" to "Neem oil", "category" to "pesticides",
            "company" to mapOf("name" to "Agro Co"), "is_quality_checked" to true,
            "likes_count" to 4, "liked_by_me" to false, "peat_crop_ids" to emptyList<String>(),
        )
        // The result is asserted at once, with no wait, so sign-in has to complete synchronously
        // here.
        assertTrue(FirebaseAuth.getInstance().signInAnonymously().isSuccessful)
        // Joined as DukaanModule joins it.
        val buildInformation = BuildInformationImpl()
        val apiClient = APIClient(buildInformation, FirebaseTokenAuthInterceptor(FirebaseAuth.getInstance()), app.appSettings)
        val database = DatabaseProvider.getInstance(app, CaughtExceptionHandlerImpl())
        // The database lives as long as the JVM: products and likes cached by earlier tests go.
        thread { database.clearAllTables() }.join()
        // The third argument is true only for the ALPHA flavor.
        repository = DukaanRepositoryImpl(
            apiClient.dukaanAPIService, database.dukaanDao(), buildInformation.flavor == BuildInformation.Flavor.ALPHA,
            apiClient.apeAPIService, database.plantProtectionDao(), app, app.appSettings,
            UserSettingsRepositoryImpl(app.appSettings, database), RemoteConfigValue(FirebaseRemoteConfig.getInstance()),
        )
    }

    @After
    fun tearDown() {
        // stop is called on the class rather than on the started instance.
        StandInServer.stop()
    }

    @Test
    fun likeIsKeptByTheServerAndTheCountRises() = runBlocking {
        // Taken from the same settings the repository was given, so the like is recorded for the
        // user it later reads back.
        val userId = app.appSettings.userId.first()
        val before = (repository.getProduct("p1") as Success).data
        assertEquals(4, before.likeCount)
        assertFalse(before.isLiked)

        assertTrue(repository.setProductLiked("p1", isLiked = true, userId = userId) is Success)

        // Likes are keyed by product id followed by a slash, and exactly one such key exists after
        // one like.
        assertEquals(1, server.store.table("likes").keys.count { it.startsWith("p1/") })
        val after = (repository.getProduct("p1") as Success).data
        // The 4 seeded likes plus this one make 5.
        assertEquals(5, after.likeCount)
        assertTrue(after.isLiked)
        // The flow's first emission holds a single entry, for p1.
        assertTrue(repository.getProductLikes(userId, listOf("p1")).first().single().likedByUser)
    }

    @Test
    fun likeOfAnUnknownProductFailsAndNothingIsKept() = runBlocking {
        val userId = app.appSettings.userId.first()
        // Besides the FATAL result, the whole likes table must be empty, not just free of p1
        // entries.
        assertEquals(Failure(FailureType.FATAL), repository.setProductLiked("unknown", isLiked = true, userId = userId))
        assertTrue(server.store.table("likes").isEmpty())
    }
}
