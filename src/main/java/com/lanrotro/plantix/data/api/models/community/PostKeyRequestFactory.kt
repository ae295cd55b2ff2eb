/*
 * Builds PostKeysRequest objects for three kinds of post listing: the community feed, library
 * lookups by pathogen id, and full-text search. Each builder fills in paging, build information,
 * user identity, location and languages from its arguments and from the CommunityFilterRepository,
 * reading the repository's crops, sort variant, languages and feed at call time. Text search
 * starts from a community request and then replaces sortBy and adds the query, so every rule of
 * the community builder also applies to search. The shorter overloads pass null or an empty crop
 * list on to the full builder.
 */
package com.lanrotro.plantix.data.api.models.community

import android.location.Location
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.domain.community.CommunityFeedSortVariant
import com.lanrotro.plantix.domain.community.CommunityFeedType
import com.lanrotro.plantix.domain.community.CommunityFilterRepository
import com.lanrotro.plantix.domain.community.PostFilterType

object PostKeyRequestFactory {

    @JvmStatic
    fun createCommunityRequest(
        filterRepo: CommunityFilterRepository,
        userId: String, userLanguageIso: String, userCountryIso: String,
        crops: List<String>? = null, location: Location, buildInformation: BuildInformation
    ): PostKeysRequest {
        // Without explicit crops the crops selected in the filter are used.
        val cropKeys = crops ?: filterRepo.filterCrops.map { it.key }
        // This when is used as an expression, so it must cover every sort variant; adding a
        // variant needs a new branch here.
        val sortBy = when (filterRepo.sortVariant) {
            CommunityFeedSortVariant.NEARBY -> PostFilterType.Closest.requestKey
            CommunityFeedSortVariant.POPULAR -> PostFilterType.Hottest.requestKey
            CommunityFeedSortVariant.YOUR_POST -> PostFilterType.YourPosts.requestKey
            CommunityFeedSortVariant.UNANSWERED -> PostFilterType.Unanswered.requestKey
            CommunityFeedSortVariant.NEWEST -> PostFilterType.Newest.requestKey
        }
        return PostKeysRequest().apply {
            // The page window is fixed at 0 to 400 here, while the library request lets the caller
            // pass the end.
            pagingStart = 0
            pagingEnd = 400
            this.sortBy = sortBy
            this.crops = cropKeys
            buildType = buildInformation.buildType.typeName
            flavor = buildInformation.flavor.flavorName
            this.userLanguageIso = userLanguageIso
            latitude = location.latitude
            longitude = location.longitude
            // When no language is selected, the list becomes just the user's language
            // (userLanguageIso "de" gives ["de"]), so languages is never empty here.
            val selectedLanguages = filterRepo.selectedLanguages.toList()
            if (selectedLanguages.isNotEmpty()) {
                languages = selectedLanguages
            } else {
                languages = listOf(userLanguageIso)
            }
            this.userId = userId
            // Only GLOBAL sends the fixed country value "anywhere" with the GLOBAL feed key; every
            // other feed is sent as MY_COMMUNITY with the user's own country.
            if (CommunityFeedType.GLOBAL == filterRepo.feed) {
                this.userCountryIso = "anywhere"
                parentFeed = CommunityFeedType.GLOBAL.key
            } else {
                this.userCountryIso = userCountryIso
                parentFeed = CommunityFeedType.MY_COMMUNITY.key
            }
        }
    }

    /**
     * Delegates with crops = null, so the crops selected in the filter are used.
     */
    @JvmStatic
    fun createCommunityRequest(
        filterRepo: CommunityFilterRepository,
        userId: String, userLanguageIso: String, userCountryIso: String,
        location: Location, buildInformation: BuildInformation
    ): PostKeysRequest {
        return createCommunityRequest(
            filterRepo,
            userId,
            userLanguageIso,
            userCountryIso,
            null,
            location,
            buildInformation
        )
    }

    /**
     * Sorts by the library key within MY_COMMUNITY for a single pathogen id, and ignores the
     * repository's sort variant and feed.
     */
    @JvmStatic
    fun createLibraryRequest(
        filterRepo: CommunityFilterRepository,
        userId: String, userLanguageIso: String, userCountryIso: String,
        crops: List<String> = emptyList(),
        pathogenId: Int, pagingEnd: Int, location: Location, buildInformation: BuildInformation
    ): PostKeysRequest {
        return PostKeysRequest().apply {
            pagingStart = 0
            // A pagingEnd of 0 means the default end of 400; any other value, negative ones
            // included, is sent as given.
            this.pagingEnd = if (pagingEnd == 0) 400 else pagingEnd
            sortBy = PostFilterType.Library.requestKey
            parentFeed = CommunityFeedType.MY_COMMUNITY.key
            pathogenIds = listOf(pathogenId.toString())
            this.crops = crops
            buildType = buildInformation.buildType.typeName
            flavor = buildInformation.flavor.flavorName
            this.userLanguageIso = userLanguageIso
            this.userCountryIso = userCountryIso
            latitude = location.latitude
            longitude = location.longitude
            // There is no fallback here: an empty language selection is sent as an empty list.
            languages = filterRepo.selectedLanguages.toList()
            this.userId = userId
        }
    }

    /**
     * Sends an empty crop list; the filter's crops are not read by the library builder.
     */
    @JvmStatic
    fun createLibraryRequest(
        filterRepo: CommunityFilterRepository,
        userId: String, userLanguageIso: String, userCountryIso: String,
        pathogenId: Int, pagingEnd: Int, location: Location, buildInformation: BuildInformation
    ): PostKeysRequest {
        return createLibraryRequest(
            filterRepo, userId, userLanguageIso, userCountryIso,
            emptyList(), pathogenId, pagingEnd, location, buildInformation
        )
    }

    /**
     * Builds the community request first, so null crops still fall back to the filter's crops and
     * the feed and language rules apply, then swaps in the query-text sort key.
     */
    @JvmStatic
    fun createTextSearchRequest(
        filterRepo: CommunityFilterRepository,
        userId: String, userLanguageIso: String, userCountryIso: String, query: String, crops: List<String>? = null,
        location: Location, buildInformation: BuildInformation
    ): PostKeysRequest {
        return createCommunityRequest(
            filterRepo, userId, userLanguageIso, userCountryIso, crops, location, buildInformation
        ).apply {
            sortBy = PostFilterType.QueryText.requestKey
            searchQuery = query
        }
    }

    /**
     * Delegates with crops = null.
     */
    @JvmStatic
    fun createTextSearchRequest(
        filterRepo: CommunityFilterRepository,
        userId: String, userLanguageIso: String, userCountryIso: String, query: String, location: Location,
        buildInformation: BuildInformation
    ): PostKeysRequest {
        return createTextSearchRequest(
            filterRepo,
            userId,
            userLanguageIso,
            userCountryIso,
            query,
            null,
            location,
            buildInformation
        )
    }
}
