/*
 * Builds a FeedRepositoryImpl and checks the JSON it produces for post key requests. The
 * repository gets an in-memory Room database, a fixed filter, and proxy fakes that answer only the
 * calls the request building needs. The fakes answer by method name alone, so any other call
 * errors out and shows up as a failure. Each test inspects postKeyRequestString for expected
 * key-value fragments rather than comparing whole documents.
 */
package com.lanrotro.plantix.repositories.community

import android.location.Location
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.data.database.room.AppDatabase
import com.lanrotro.plantix.domain.common.AppExecutors
import com.lanrotro.plantix.domain.community.CommentRepository
import com.lanrotro.plantix.domain.community.CommunityFeedSortVariant
import com.lanrotro.plantix.domain.community.CommunityFeedType
import com.lanrotro.plantix.domain.community.CommunityFilterRepository
import com.lanrotro.plantix.domain.community.PostRepository
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.settings.AppSettings
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Community feeds: the post keys request is built from the filter, the user settings and the given location. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class FeedRepositoryRequestsTest {

    /**
     * The proxy ignores the call's arguments and answers from the method name only; reified T
     * supplies the interface to implement.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * The filter is fixed, so the community feed test can predict every filter-driven field.
     */
    private val filter = object : CommunityFilterRepository {
        override val feed = CommunityFeedType.GLOBAL
        override val filterCrops = listOf(Crop.MANGO)
        override val sortVariant = CommunityFeedSortVariant.POPULAR
        override val selectedLanguages = setOf("hi")
        override fun storeFilterCrops(cropKeys: Collection<String>) = Unit
    }

    private val repository = FeedRepositoryImpl(
        Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build(),
        AppExecutors(),
        filter,
        fake<AppSettings> {
            // These are the only settings the request building may read; "getUserIdSync" supplies
            // the user_id seen in the JSON.
            when (it) {
                "getUserIdSync" -> "u1"
                "getLanguage" -> "en"
                "getUserCountryCode" -> "IN"
                "getUserId" -> flowOf("u1")
                else -> error("not used: $it")
            }
        },
        fake<PostRepository> { error("not used: $it") },
        fake<CommentRepository> { error("not used: $it") },
        fake<BuildInformation> {
            // A production release build is declared for requests that depend on flavor or build
            // type.
            when (it) {
                "getFlavor" -> BuildInformation.Flavor.PRODUCTION
                "getBuildType" -> BuildInformation.BuildType.RELEASE
                else -> error("not used: $it")
            }
        },
        null,
    )

    /**
     * The latitude 12.5 is asserted verbatim in the pathogen request.
     */
    private val location = Location("test").apply { latitude = 12.5; longitude = 77.25 }

    @Test
    fun pathogenFeedAsksTheChosenFeedForThatPathogen() {
        // For the pathogen feed, the pathogen id 12 goes in as the string "12", and the caller's
        // crops replace the filter's MANGO. The sort is "library" rather than the filter's
        // POPULAR.
        val json = repository.getByPathogen(CommunityFeedType.GLOBAL, 12, listOf("APPLE"), 5, location).postKeyRequestString
        // Passing json as the message prints the whole request when a fragment is missing.
        listOf("\"parent_feed\":\"global\"", "\"peat_ids\":[\"12\"]", "\"paging_end\":5", "\"sort_by\":\"library\"",
            "\"crops\":[\"APPLE\"]", "\"user_id\":\"u1\"", "\"latitude\":12.5").forEach { assertTrue(json, json.contains(it)) }
    }

    @Test
    fun communityFeedFollowsTheFilter() {
        // For the filter feed, GLOBAL yields country_iso "anywhere" and POPULAR yields sort_by
        // "hottest"; crops and languages are copied from the filter.
        val json = repository.getCommunityPostsByFilter(location).postKeyRequestString
        listOf("\"country_iso\":\"anywhere\"", "\"sort_by\":\"hottest\"", "\"crops\":[\"MANGO\"]", "\"languages\":[\"hi\"]")
            .forEach { assertTrue(json, json.contains(it)) }
    }

    /**
     * A negative pathogen id must be rejected with IllegalArgumentException before any request is
     * built.
     */
    @Test(expected = IllegalArgumentException::class)
    fun negativePathogenIdIsRefused() {
        repository.getByPathogen(CommunityFeedType.MY_COMMUNITY, -1, emptyList(), 5, location)
    }
}
