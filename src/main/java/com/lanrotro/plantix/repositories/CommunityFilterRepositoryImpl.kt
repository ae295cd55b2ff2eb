/*
 * Reads and writes the community feed filter settings through injected Preference objects,
 * recomputing each property from storage on every read. Crops, feed, languages and sort order each
 * fall back to a default when nothing is stored, and the sort default depends on the stored user
 * rank. storeFilterCrops writes the crop set and then pushes a fresh CommunityFilterDetails into a
 * MutableLiveData. The companion holds one instance per process, created on the first call under a
 * lock.
 */
package com.lanrotro.plantix.repositories

import androidx.lifecycle.MutableLiveData
import com.lanrotro.plantix.PeatPreferences
import com.lanrotro.plantix.domain.community.CommunityFeedSortVariant
import com.lanrotro.plantix.domain.community.CommunityFeedType
import com.lanrotro.plantix.domain.community.CommunityFilterDetails
import com.lanrotro.plantix.domain.community.CommunityFilterRepository
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.common.Preference
import com.lanrotro.plantix.forum.backend.util.UserRank

class CommunityFilterRepositoryImpl(
    private val filterCropsPref: Preference<Set<String>>,
    private val userRankPref: Preference<String>,
    private val sortVariantPref: Preference<String>,
    private val activeFeedPref: Preference<String>,
    private val languageFilterPref: Preference<Set<String>>
) : CommunityFilterRepository {
    /**
     * This is seeded from the stored crops and sort order at construction, and it changes
     * afterwards only through updateFilterLiveData.
     */
    private val communityFilterLiveData = MutableLiveData(
        CommunityFilterDetails(filterCrops, sortVariant)
    )

    override val feed get() = CommunityFeedType.fromJson(activeFeedPref.get(CommunityFeedType.MY_COMMUNITY.key))

    override val filterCrops get() = Crop.fromKeys(filterCropsPref.get(emptySet())).toList()

    override val selectedLanguages get() = getLanguages().toSet()

    fun getLanguages(): List<String> {
        val languages = mutableListOf<String>()
        // The cast requires a PeatPreferences.PreferenceImpl, so any other Preference type throws
        // ClassCastException; a stored but empty set yields no languages, not the user language.
        if ((languageFilterPref as PeatPreferences.PreferenceImpl<*>).exists()) {
            languages.addAll(languageFilterPref.get(emptySet()))
        } else {
            languages.add(PeatPreferences.USER_LANG_ISO.get("en"))
        }
        return languages;
    }

    override val sortVariant: CommunityFeedSortVariant get() {
        val userRank = userRankPref.get("no_profile")
        // Users of the lowest rank see the newest posts first by default.
        val newPost = UserRank.Rank_5.key == userRank
        // For example, a Rank_5 user with no stored sort gets NEWEST, and any other rank gets
        // POPULAR; a stored sort value overrides both.
        val defaultVariant = if (newPost) CommunityFeedSortVariant.NEWEST else CommunityFeedSortVariant.POPULAR
        return CommunityFeedSortVariant.fromJson(sortVariantPref.get(defaultVariant.key))
    }

    @Suppress("UNCHECKED_CAST")
    override fun storeFilterCrops(cropKeys: Collection<String>) {
        // Copying into a HashSet drops duplicates, so the keys ["rice", "rice"] are stored as one
        // entry.
        val jsonArray = HashSet(cropKeys)
        (filterCropsPref as PeatPreferences.PreferenceImpl<Set<String>>).set(jsonArray)
        updateFilterLiveData()
    }

    fun updateFilterLiveData() = communityFilterLiveData.setValue(
        CommunityFilterDetails(
            filterCrops,
            sortVariant
        )
    )

    companion object {
        var instance: CommunityFilterRepositoryImpl? = null

        /** One repository per process, so the filter LiveData is shared by all its users. */
        @JvmStatic
        fun getInstanceOrCreate(
            filterCropsPref: Preference<Set<String>>,
            userRankPref: Preference<String>,
            sortVariantPref: Preference<String>,
            activeFeedPref: Preference<String>,
            languageFilterPref: Preference<Set<String>>
        ): CommunityFilterRepositoryImpl = instance ?: synchronized(this) {
            // The second null check inside the lock stops two racing callers from both creating
            // instances; once one exists, later calls ignore their arguments.
            instance ?: CommunityFilterRepositoryImpl(
                filterCropsPref, userRankPref, sortVariantPref, activeFeedPref, languageFilterPref
            ).also { instance = it }
        }
    }
}
