/*
 * Describes stored community preferences: sort variant, feed type and rank key are read with a
 * caller-supplied default, while survey URLs may return null when unset. Language and crop filters
 * are read and written as string sets. The account page badge flag is read as a Flow, with a
 * suspending setter.
 */
package com.lanrotro.plantix.domain.community

import kotlinx.coroutines.flow.Flow

interface CommunitySettings {
    fun getCommunityFilterSortVariant(defaultValue: String): String
    fun setCommunityFilterSortVariant(sortVariant: String)

    fun getCommunityFilterFeedType(defaultValue: String): String
    fun setCommunityFilterFeedType(feedType: String)

    var communityFilterLanguages: Set<String>

    var communityFilterCrops: Set<String>

    fun setUserRankKey(rankKey: String)
    fun getUserRankKey(defaultKey: String): String

    fun removeUserRankKey()

    fun setLastCheckedRemoteSurveyUrl(surveyUrl: String)
    fun getLastCheckedRemoteSurveyUrl(): String?

    fun setLastDoneSurveyUrl(surveyUrl: String)
    fun getLastDoneSurveyUrl(): String?

    var isMarkAsSolvedDialogSeen: Boolean
    /**
     * The badge state is observed as a stream, so collectors see later changes written through the
     * suspending setter below.
     */
    val isAccountPageBadgeActive: Flow<Boolean>
    suspend fun setAccountPageBadgeActive(active: Boolean)
}
