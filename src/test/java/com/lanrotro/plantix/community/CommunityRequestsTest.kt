/*
 * Checks the JSON sent for community requests by building the request objects and running them
 * through Moshi. request builds a feed keys request from a Filter, with user "u1", language "hi",
 * country "IN" and a fixed location. It serializes the request and parses the JSON back into a
 * generic map, so each field is read by its JSON name. Filter fixes the crops and the sort order
 * and leaves the feed type and the chosen languages to each test.
 */
package com.lanrotro.plantix.community

import android.location.Location
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.BuildInformationImpl
import com.lanrotro.plantix.data.api.models.community.PostKeyRequestFactory
import com.lanrotro.plantix.data.api.models.community.PostKeysRequest
import com.lanrotro.plantix.data.api.models.translation.TranslationRequest
import com.lanrotro.plantix.domain.community.CommunityFeedSortVariant
import com.lanrotro.plantix.domain.community.CommunityFeedType
import com.lanrotro.plantix.domain.community.CommunityFilterRepository
import com.lanrotro.plantix.domain.crop.Crop
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Rules: the feed keys request built from the filter, and the translation request body.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class CommunityRequestsTest {

    private val moshi = Moshi.Builder().build()

    private class Filter(
        override val feed: CommunityFeedType,
        override val selectedLanguages: Set<String>,
    ) : CommunityFilterRepository {
        // A single crop, the first entry, so the crops field compares as a one-element list.
        override val filterCrops = listOf(Crop.entries.first())
        override val sortVariant = CommunityFeedSortVariant.UNANSWERED
        override fun storeFilterCrops(cropKeys: Collection<String>) = Unit
    }

    private fun request(filter: CommunityFilterRepository): Map<*, *> {
        val location = Location("test").apply { latitude = 12.5; longitude = 77.25 }
        val request = PostKeyRequestFactory.createCommunityRequest(filter, "u1", "hi", "IN", location, BuildInformationImpl())
        // Moshi reads JSON numbers into a Map as Double, which is why paging_end is compared with
        // 400.0.
        return moshi.adapter(Map::class.java).fromJson(moshi.adapter(PostKeysRequest::class.java).toJson(request))!!
    }

    @Test
    fun globalFeedAsksAnywhereInTheUsersLanguage() {
        val json = request(Filter(CommunityFeedType.GLOBAL, emptySet()))
        assertEquals("anywhere", json["country_iso"])
        assertEquals("global", json["parent_feed"])
        // With no languages chosen, the request carries only the user's language, "hi".
        assertEquals(listOf("hi"), json["languages"])
        assertEquals("unanswered", json["sort_by"])
        assertEquals(listOf(Crop.entries.first().key), json["crops"])
        assertEquals(400.0, json["paging_end"])
    }

    @Test
    fun localFeedKeepsCountryAndChosenLanguages() {
        val json = request(Filter(CommunityFeedType.MY_COMMUNITY, setOf("en", "ta")))
        assertEquals("IN", json["country_iso"])
        assertEquals("local", json["parent_feed"])
        assertEquals(listOf("en", "ta"), json["languages"])
    }

    @Test
    fun translationRequestUsesLangAndTextKeys() {
        val json = moshi.adapter(TranslationRequest::class.java).toJson(TranslationRequest("hi", "Leaf spots"))
        // Comparing the exact string pins both key names and their order.
        assertEquals("{\"lang\":\"hi\",\"text\":\"Leaf spots\"}", json)
    }
}
