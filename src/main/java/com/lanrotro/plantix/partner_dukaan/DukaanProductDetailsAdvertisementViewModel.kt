/*
 * Loads one banner ad for the product details placement when the ViewModel is created and
 * publishes it as LiveData, which stays null until an ad is ready. When it is registered as a
 * lifecycle observer, the owner's pause, resume and destroy are forwarded to the ad. destroyAd
 * runs on both owner destroy and ViewModel clearing, and it clears the reference so that a second
 * call does nothing.
 */
package com.lanrotro.plantix.partner_dukaan

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.mobile_ads.AdPlacing
import com.lanrotro.plantix.domain.mobile_ads.usecase.GetAdUnitIdForPlacingUseCase
import com.lanrotro.plantix.mobile_ads_ui.AdLoaderUtils
import com.lanrotro.plantix.mobile_ads_ui.BannerAd
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductAdvertisementItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DukaanProductDetailsAdvertisementViewModel @Inject constructor(
    application: Application,
    private val getAdUnitIdForPlacing: GetAdUnitIdForPlacingUseCase
) : AndroidViewModel(application), DefaultLifecycleObserver {

    private var bannerAd: BannerAd? = null
    private val advertisementItemFlow = MutableStateFlow<DukaanProductAdvertisementItem?>(null)
    internal val advertisementItem: LiveData<DukaanProductAdvertisementItem?> =
        advertisementItemFlow.asLiveData(viewModelScope.coroutineContext)

    init {
        loadAd()
    }

    /**
     * When the use case returns no ad unit id, nothing is emitted and the item stays null.
     */
    private fun loadAd() {
        viewModelScope.launch {
            getAdUnitIdForPlacing.invoke(AdPlacing.DukaanProductDetails)?.let {
                bannerAd = AdLoaderUtils.loadBannerAd(getApplication(), it)
                // If loading returned no banner, null is emitted, so the UI shows no ad.
                advertisementItemFlow.emit(
                    bannerAd?.let { DukaanProductAdvertisementItem(bannerAd = it) }
                )
            }
        }
    }

    /**
     * Does nothing before an ad is loaded or after it is destroyed.
     */
    override fun onPause(owner: LifecycleOwner) {
        bannerAd?.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        bannerAd?.resume()
    }

    public override fun onCleared() {
        destroyAd()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        destroyAd()
    }

    private fun destroyAd() {
        bannerAd?.destroy()
        bannerAd = null
    }
}
