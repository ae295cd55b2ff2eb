/*
 * Tests the community tags of PathogenRepositoryImpl with a proxied ApeAPIService and an in-memory
 * Room database. Each call to repository builds a fresh database, and its proxy answers only
 * getPathogenCommunityTags, counting each answer in calls. The first test checks that a second
 * read comes from the database. The second test checks an empty 204 response and a 503 error.
 */
package com.lanrotro.plantix.community

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.data.api.ApeAPIService
import com.lanrotro.plantix.data.api.models.ape.PathogenCommunityTagResponse
import com.lanrotro.plantix.data.database.room.AppDatabase
import com.lanrotro.plantix.data.repositories.PathogenRepositoryImpl
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Success
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import retrofit2.Response

/** Composing a post: the '#' pathogen tags come from the service once and then from the database. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class ComposePostPathogenTagsTest {

    /**
     * The count is shared by every repository built within one test; JUnit creates a new instance
     * of the class for each test.
     */
    private var calls = 0

    private fun repository(answer: () -> Response<List<PathogenCommunityTagResponse>>): PathogenRepositoryImpl {
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ApeAPIService::class.java)) { _, method, _ ->
            if (method.name == "getPathogenCommunityTags") answer().also { calls++ } else error("not used")
        } as ApeAPIService
        val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        return PathogenRepositoryImpl(api, database.pathogenDao(), database.pathogenTrendDao())
    }

    @Test
    fun tagsAreFetchedOnceAndThenReadFromTheDatabase() = runBlocking {
        val repository = repository { Response.success(listOf(PathogenCommunityTagResponse(7, "Blast", "Blast", "blast.jpg", "fungi"))) }
        val first = (repository.getCommunityTags() as Success).data
        assertEquals(listOf(7 to "blast.jpg"), first.map { it.pathogenId to it.defaultImage })
        assertEquals("Blast", (repository.getCommunityTags() as Success).data.single().name)
        // One service call for two reads shows that the second read came from the stored rows.
        assertEquals(1, calls)
    }

    @Test
    fun noContentIsAnEmptyListAndAServerErrorWithNothingStoredFails() = runBlocking {
        assertEquals(emptyList<Any>(), (repository { Response.success<List<PathogenCommunityTagResponse>>(204, null) }.getCommunityTags() as Success).data)
        // The 503 case gets a new, empty database, so there are no stored tags to return, and the
        // result is Failure with RETRY.
        assertEquals(Failure(FailureType.RETRY), repository { Response.error(503, "".toResponseBody()) }.getCommunityTags())
    }
}
