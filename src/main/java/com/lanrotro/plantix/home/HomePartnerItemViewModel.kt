/*
 * Decides whether the home screen shows the partner promotion card and publishes that choice as a
 * nullable item, where null means hide. A load runs at construction and again on each onStart
 * while the view model is registered as a lifecycle observer. Each load reads the user's country,
 * and only an enabled card with a changed country leads to a remote config check. Dismissal turns
 * the setting off and clears the item.
 */
package com.lanrotro.plantix.home

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue
import com.lanrotro.plantix.home.model.HomePartnerItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class HomePartnerItemViewModel @Inject constructor(
    private val userSettingsRepository: UserSettingsRepository,
    private val appSettings: AppSettings,
    private val remoteConfigValue: RemoteConfigValue
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Starts at null, so observers see no card until a load emits.
     */
    private val partnerItemStateFlow: MutableStateFlow<HomePartnerItem?> = MutableStateFlow(null)
    private val partnerItemLiveData: LiveData<HomePartnerItem?> =
        partnerItemStateFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * Country of the last load that passed the gate. Because it starts at null, a load whose
     * getCountry() also returns null stops at the country check.
     */
    private var userCountry: String? = null

    init {
        loadPartnerPromotion()
    }

    internal fun getPartnerItemLiveData(): LiveData<HomePartnerItem?> = partnerItemLiveData

    override fun onStart(owner: LifecycleOwner) {
        loadPartnerPromotion()
    }

    internal fun onDismissPartnerItem() {
        viewModelScope.launch {
            appSettings.setShowHomePartnerItem(false)
            partnerItemStateFlow.emit(null)
        }
    }

    fun loadPartnerPromotion() {
        val country = userSettingsRepository.getCountry()
        if (!appSettings.showHomePartnerItem() || country == userCountry) {
            return
        }
        // Recorded before the async remote check, so a second call with the same country returns
        // early even while the first is still running. For example, init followed by onStart with
        // an unchanged country makes only one remote lookup.
        userCountry = country

        viewModelScope.launch {
            val active = remoteConfigValue.getBoolean("partner_promotion_active")

            // The card appears only when both conditions hold. Any other result emits null, which
            // also hides a card that an earlier country had shown.
            if (LanguageHelper.isCountryIndia(country) && active) {
                partnerItemStateFlow.emit(HomePartnerItem)
            } else {
                partnerItemStateFlow.emit(null)
            }
        }
    }


    companion object
}
