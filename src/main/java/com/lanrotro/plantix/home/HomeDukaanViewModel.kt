/*
 * Decides whether the home screen shows the Dukaan quality banner, and checks again at
 * construction and on each onStart of a lifecycle it observes. Each check reads the country from
 * the settings repository. It emits the banner for a country that LanguageHelper treats as India,
 * and null otherwise, through a StateFlow exposed as LiveData.
 */
package com.lanrotro.plantix.home

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.asLiveData
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.home.model.HomeDukaanQualityBannerItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HomeDukaanViewModel @Inject constructor(
    private val userSettingsRepository: UserSettingsRepository
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Starts null, so if the repository country is also null on the first check, nothing is
     * emitted.
     */
    private var userCountry: String? = null
    private val dukaanQualityCheckedItemFlow = MutableStateFlow<HomeDukaanQualityBannerItem?>(
        null
    )

    val dukaanQualityCheckedItemLiveData: LiveData<HomeDukaanQualityBannerItem?> =
        dukaanQualityCheckedItemFlow.asLiveData(context = viewModelScope.coroutineContext)

    val userLanguage: String get() = userSettingsRepository.language


    init {
        loadDukaanQualityCheckedItem()
    }

    override fun onStart(owner: LifecycleOwner) {
        loadDukaanQualityCheckedItem()
    }

    // The banner is only re-emitted when the user's country has changed.
    fun loadDukaanQualityCheckedItem() {
        viewModelScope.launch {
            if (userSettingsRepository.country == userCountry) {
                return@launch
            }
            val country = userSettingsRepository.country
            userCountry = country
            // The banner item is a single value and StateFlow drops equal emissions, so observers
            // only hear of a switch between banner and null.
            val item = if (LanguageHelper.isCountryIndia(country)) {
                HomeDukaanQualityBannerItem
            } else {
                null
            }
            dukaanQualityCheckedItemFlow.emit(item)
        }
    }
}
