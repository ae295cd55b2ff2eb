/*
 * Covers two data rules for pathogen trends. mapPathogenTrendUpserts turns trend-service responses
 * into rows to store and drops any whose crop or event type the app does not know.
 * GetUnseenPathogenTrendsCountUseCase sits on top of GetPathogenTrendsUseCase and counts unseen
 * trends for the home badge. FakeRepository feeds it a fixed flow of resources, and a Proxy
 * supplies the language setting.
 */
package com.lanrotro.plantix.pathogen_trends

import android.location.Location
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.data.api.models.ape.PathogenTrendResponse
import com.lanrotro.plantix.data.database.room.entities.PathogenTrendEntity
import com.lanrotro.plantix.data.repositories.mapper.mapPathogenTrendUpserts
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.domain.pathogens.Pathogen
import com.lanrotro.plantix.domain.pathogens.PathogenClass
import com.lanrotro.plantix.domain.pathogens.PathogenMinimal
import com.lanrotro.plantix.domain.pathogens.PathogenRepository
import com.lanrotro.plantix.domain.pathogens.PathogenTrend
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenTrendsUseCase
import com.lanrotro.plantix.domain.pathogens.usecase.GetUnseenPathogenTrendsCountUseCase
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Rules: what the trend service sends is kept only where it can be shown; the home badge counts unseen trends. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class PathogenTrendsDataTest {

    /**
     * Builds a response from only the fields under test. The name and image are derived from the
     * id, so each response in a list stays distinct.
     */
    private fun response(crop: String?, pathogenId: Int, eventType: String?) = PathogenTrendResponse().apply {
        cropKey = crop
        this.pathogenId = pathogenId
        pathogenName = "Trend $pathogenId"
        this.eventType = eventType
        defaultImage = "image_$pathogenId"
    }

    /**
     * PathogenTrendEntity can stand in a List<PathogenTrend>, so the stored row type serves as the
     * domain trend. Only the id and the seen flag vary between calls.
     */
    private fun trend(pathogenId: Int, isSeen: Boolean) = PathogenTrendEntity(
        "image", PathogenTrend.EventType.ASCENDING_TREND, Crop.TOMATO, pathogenId, "Trend", PathogenClass.FUNGI, 1L, isSeen,
    )

    @Test
    fun unknownCropsAndEventTypesAreDroppedAndTheClassFollowsTheId() {
        // Of the three responses, the second has an unknown crop key and the third an unknown
        // event type. The test expects both to be dropped.
        val upserts = mapPathogenTrendUpserts(
            listOf(
                response(Crop.TOMATO.key, 600123, "high_occurrence"),
                response("no_such_crop", 100001, "high_occurrence"),
                response(Crop.TOMATO.key, 100002, "no_such_event"),
            ),
            createdAt = 42L,
        )
        assertEquals(1, upserts.size)
        // The class is not in the response at all. The test expects the id 600123 to yield INSECT.
        assertEquals(PathogenClass.INSECT, upserts[0].pathogenClass)
        assertEquals(PathogenTrend.EventType.HIGH_OCCURRENCE, upserts[0].eventType)
        // createdAt comes from the argument, not from the response.
        assertEquals(42L, upserts[0].createdAt)
    }

    @Test
    fun theBadgeCountsUnseenTrendsAndPassesFailuresOn() = runBlocking {
        // The flow emits one success holding three trends, two of them unseen (ids 1 and 3), and
        // then a failure.
        val repository = FakeRepository(flowOf<Resource<List<PathogenTrend>>>(Success(listOf(trend(1, false), trend(2, true), trend(3, false))), Failure(FailureType.RETRY)))
        // The language is the only setting the trends use case reads here. Every other setting
        // call returns null.
        val settings = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserSettingsRepository::class.java)) { _, method, _ ->
            if (method.name == "getLanguage") "en" else null
        } as UserSettingsRepository
        // toList collects every emission, so both the count and the failure that follows it are
        // checked in order.
        val counts = GetUnseenPathogenTrendsCountUseCase(GetPathogenTrendsUseCase(repository, settings))(Location("test")).toList()
        // Trends 1 and 3 are unseen, which gives 2.
        assertEquals(2, (counts[0] as Success).data)
        assertEquals(Failure(FailureType.RETRY), counts[1])
    }

    /**
     * Answers only getPathogenTrends and setPathogenTrendsSeen. Any other call throws, so an
     * unexpected repository use fails the test.
     */
    private class FakeRepository(private val trends: Flow<Resource<List<PathogenTrend>>>) : PathogenRepository {
        override suspend fun getPathogen(language: String, pathogenId: Int): Resource<Pathogen> = error("not used")
        override suspend fun getPathogenMinimals(language: String, crop: Crop): Resource<List<PathogenMinimal>> = error("not used")
        override suspend fun getPathogenMinimalsByStage(crop: Crop, cropStage: CropStage): List<PathogenMinimal> = error("not used")
        override suspend fun getPathogenNames(pathogenIds: Collection<Int>, locale: String): Resource<Map<Int, String>> = error("not used")
        override suspend fun isPathogenTrend(crop: Crop, pathogenId: Int): Boolean = error("not used")
        /**
         * Coordinates and language are ignored, and the same flow is returned for any location.
         */
        override fun getPathogenTrends(latitude: Double, longitude: Double, language: String) = trends
        override suspend fun setPathogenTrendsSeen() = Unit
        override suspend fun getCommunityTags(): Resource<List<com.lanrotro.plantix.domain.pathogens.PathogenCommunityTag>> = error("not used")
    }
}
