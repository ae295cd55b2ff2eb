/*
 * Loads one banner ad for the weather placing as soon as the view model is created and publishes
 * it to the UI wrapped in a model. The view model is also a lifecycle observer: once it is
 * registered with an owner, it resumes, pauses and destroys the held ad along with that owner.
 * Clearing the view model also destroys the ad.
 */
package com.lanrotro.plantix.weather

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
import com.lanrotro.plantix.weather.model.WeatherAdvertisementModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class WeatherAdvertisementViewModel @Inject constructor(
    application: Application,
    private val getAdUnitIdForPlacing: GetAdUnitIdForPlacingUseCase,
) : AndroidViewModel(application), DefaultLifecycleObserver {

    private var bannerAd: BannerAd? = null
    private val advertisementItemFlow = MutableStateFlow<WeatherAdvertisementModel?>(null)
    /**
     * The value stays null until loading finishes. asLiveData collects the flow only while the
     * LiveData has active observers.
     */
    internal val advertisementItemLiveData: LiveData<WeatherAdvertisementModel?> =
        advertisementItemFlow.asLiveData(viewModelScope.coroutineContext)

    init {
        loadAd()
    }

    private fun loadAd() {
        viewModelScope.launch {
            // If there is no ad unit for this placing, loading stops without emitting, and the
            // value stays null.
            val adUnitId = getAdUnitIdForPlacing(AdPlacing.Weather) ?: return@launch
            val loadedAd = AdLoaderUtils.loadBannerAd(getApplication(), adUnitId)
            bannerAd = loadedAd
            // A failed load gives a null ad, which is emitted as null. The load runs only once,
            // from init, so nothing retries it.
            advertisementItemFlow.emit(
                loadedAd?.let { WeatherAdvertisementModel(it) }
            )
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        bannerAd?.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        bannerAd?.pause()
    }

    override fun onCleared() {
        destroyAd()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        destroyAd()
    }

    /**
     * Both onDestroy and onCleared call this. Setting the field to null makes the second call do
     * nothing and stops later resume or pause calls from reaching a destroyed ad; the ad is not
     * loaded again.
     */
    private fun destroyAd() {
        bannerAd?.destroy()
        bannerAd = null
    }
}
