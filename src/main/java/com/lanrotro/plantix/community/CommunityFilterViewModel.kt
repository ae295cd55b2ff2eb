package com.lanrotro.plantix.community

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanrotro.plantix.PeatPreferences
import com.lanrotro.plantix.domain.community.CommunityFeedSortVariant
import com.lanrotro.plantix.domain.community.CommunityFeedType
import com.lanrotro.plantix.domain.community.CommunityFilterRepository
import com.lanrotro.plantix.domain.crop.Crop
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject

/**
 * The community filter while the user changes it: feed, sort order, crops and languages start from
 * the stored filter and are stored together only when the user applies them.
 */
@HiltViewModel
class CommunityFilterViewModel @Inject constructor(
    private val filterRepository: CommunityFilterRepository,
) : ViewModel() {

    var feed: CommunityFeedType = filterRepository.feed
    var sortVariant: CommunityFeedSortVariant = filterRepository.sortVariant
    var languages: List<Locale> = filterRepository.selectedLanguages.map { Locale(it) }
    val userLanguage: Locale get() = Locale(PeatPreferences.USER_LANG_ISO.get("en"))

    private val filterCropsLiveData = MutableLiveData(filterRepository.filterCrops)
    val filterCrops: LiveData<List<Crop>> get() = filterCropsLiveData

    fun setFilterCrops(crops: List<Crop>) {
        filterCropsLiveData.value = crops.distinct()
    }

    fun removeFilterCrop(crop: Crop) {
        filterCropsLiveData.value = filterCropsLiveData.value.orEmpty() - crop
    }

    /** Feed and sort order go to the preferences the repository reads; storing the crops tells the filter's observers. */
    fun store() {
        PeatPreferences.COMM_FILTER_ACTIVE_FEED.set(feed.key)
        PeatPreferences.COMM_FILTER_SORT_BY.set(sortVariant.key)
        PeatPreferences.COMM_FILTER_LANGUAGES.set(languages.map { it.language }.toSet())
        filterRepository.storeFilterCrops(filterCropsLiveData.value.orEmpty().map { it.key })
    }
}
