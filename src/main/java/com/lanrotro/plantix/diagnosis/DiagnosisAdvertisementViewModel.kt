/*
 * Loads one banner ad for the disease-detected placing as soon as the view model is created, and
 * publishes it as a list of zero or one pathogen list items, so the screen can append that list to
 * its own rows. It also observes a lifecycle: resume and pause go to the banner, and a lifecycle's
 * destroy drops the banner, empties the list and loads a fresh one, while clearing the view model
 * only destroys the banner.
 */
package com.lanrotro.plantix.diagnosis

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
import com.lanrotro.plantix.pathogen.model.PathogenAdvertisementItem
import com.lanrotro.plantix.pathogen.model.PathogenItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The banner under the symptoms of a detected pathogen; the list stays empty without an ad.
 */
@HiltViewModel
class DiagnosisAdvertisementViewModel @Inject constructor(
    application: Application,
    private val getAdUnitIdForPlacing: GetAdUnitIdForPlacingUseCase,
) : AndroidViewModel(application), DefaultLifecycleObserver {

    private var bannerAd: BannerAd? = null
    /**
     * Starts empty, so observers see no ad row until a load finishes; collection runs in
     * viewModelScope and ends with it.
     */
    private val advertisementItemFlow = MutableStateFlow<List<PathogenItem>>(emptyList())
    internal val advertisementItem: LiveData<List<PathogenItem>> =
        advertisementItemFlow.asLiveData(viewModelScope.coroutineContext)

    init {
        loadAd()
    }

    private fun loadAd() {
        viewModelScope.launch {
            // Without an ad unit id for this placing nothing is loaded.
            val adUnitId = getAdUnitIdForPlacing(AdPlacing.DiagnosisDiseaseDetected) ?: return@launch
            bannerAd = AdLoaderUtils.loadBannerAd(getApplication(), adUnitId)
            // A null banner from the loader emits an empty list, so an older ad row never stays
            // after a failed load.
            advertisementItemFlow.emit(bannerAd?.let { listOf(PathogenAdvertisementItem(it)) } ?: emptyList())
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

    /**
     * Drops the old banner and its row before reloading, so the list never holds a destroyed
     * banner while the new one loads.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        destroyAd()
        advertisementItemFlow.value = emptyList()
        loadAd()
    }

    /**
     * Nulling the field after destroy turns later resume, pause or destroy calls into no-ops.
     */
    private fun destroyAd() {
        bannerAd?.destroy()
        bannerAd = null
    }
}
