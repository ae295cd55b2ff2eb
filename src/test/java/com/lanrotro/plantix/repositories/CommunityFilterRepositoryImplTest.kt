/*
 * Checks that CommunityFilterRepositoryImpl reads its values from the same preference objects that
 * the community feed requests use. It stores crop keys and reads them back as crops. It also
 * checks the defaults that follow the stored user rank and language, and the fallback for an
 * unknown stored feed key. The repository reads the preferences on every access, so values set
 * after construction still show up.
 */
package com.lanrotro.plantix.repositories

import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.PeatPreferences
import com.lanrotro.plantix.domain.community.CommunityFeedSortVariant
import com.lanrotro.plantix.domain.community.CommunityFeedType
import com.lanrotro.plantix.domain.crop.Crop
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The community filter as the feed requests read it from the stored preferences. */
@RunWith(AppTestRunner::class)
class CommunityFilterRepositoryImplTest {

    /**
     * The constructor receives the preference objects themselves, so tests can set them directly.
     */
    private fun repository() = CommunityFilterRepositoryImpl(
        PeatPreferences.COMM_FILTER_FILTER_CROPS,
        PeatPreferences.USER_RANK,
        PeatPreferences.COMM_FILTER_SORT_BY,
        PeatPreferences.COMM_FILTER_ACTIVE_FEED,
        PeatPreferences.COMM_FILTER_LANGUAGES
    )

    @Test
    fun storedCropKeysComeBackAsCrops() {
        val repository = repository()
        // The key for APPLE is stored twice on purpose.
        repository.storeFilterCrops(listOf(Crop.APPLE.key, Crop.CORN.key, Crop.APPLE.key))

        assertEquals(setOf(Crop.APPLE, Crop.CORN), repository.filterCrops.toSet())
        // Only two crops come back, so the duplicate is dropped rather than kept.
        assertEquals(2, repository.filterCrops.size)
    }

    @Test
    fun withNothingStoredTheDefaultsFollowRankAndLanguage() {
        // With rank "user_rank_5" and language "hi" set, the default sort, feed and languages are
        // derived from them.
        PeatPreferences.USER_RANK.set("user_rank_5")
        PeatPreferences.USER_LANG_ISO.set("hi")
        val repository = repository()

        assertEquals(CommunityFeedSortVariant.NEWEST, repository.sortVariant)
        assertEquals(CommunityFeedType.MY_COMMUNITY, repository.feed)
        assertEquals(setOf("hi"), repository.selectedLanguages)

        // The same repository instance switches to POPULAR once the rank is "user_rank_1", so the
        // sort is read from the preference on each call.
        PeatPreferences.USER_RANK.set("user_rank_1")
        assertEquals(CommunityFeedSortVariant.POPULAR, repository.sortVariant)
        // An unknown stored key falls back instead of failing.
        PeatPreferences.COMM_FILTER_ACTIVE_FEED.set("unknown")
        assertEquals(CommunityFeedType.MY_COMMUNITY, repository.feed)
        PeatPreferences.COMM_FILTER_ACTIVE_FEED.set("global")
        // A known stored key is honoured over the default.
        assertEquals(CommunityFeedType.GLOBAL, repository.feed)
    }
}
