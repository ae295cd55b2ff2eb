/*
 * Keeps one interstitial ad for leaving a library disease detail screen and starts loading it when
 * the view model is created. showInterstitialAd is true only after onPathogenDetailsOpened has
 * been called and while an ad is loaded. Dismissing the ad or failing to show it clears it through
 * clearAd, so showInterstitialAd stays false until loadInterstitialAd succeeds again.
 */
package com.lanrotro.plantix.library

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.lanrotro.plantix.domain.mobile_ads.AdPlacing
import com.lanrotro.plantix.domain.mobile_ads.usecase.GetAdUnitIdForPlacingUseCase
import com.lanrotro.plantix.mobile_ads_ui.AdLoaderUtils
import com.lanrotro.plantix.mobile_ads_ui.ShowAdvertisementException
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
internal class StageListInterstitialAdViewModel @Inject constructor(
    application: Application,
    private val getAdUnitIdForPlacing: GetAdUnitIdForPlacingUseCase
) : AndroidViewModel(application) {
    internal var interstitialAd: InterstitialAd? = null
        private set
    /**
     * Nothing in this class resets this flag once it is set.
     */
    private var hasOpenedPathogenDetails: Boolean = false
    internal val showInterstitialAd: Boolean
        get() = hasOpenedPathogenDetails && interstitialAd != null

    init {
        loadInterstitialAd()
    }

    internal fun onPathogenDetailsOpened() {
        hasOpenedPathogenDetails = true
    }

    fun loadInterstitialAd() {
        viewModelScope.launch {
            // With no ad unit ID for this placement, nothing loads and the current ad stays as it
            // is.
            val adUnitId = getAdUnitIdForPlacing(AdPlacing.LibraryDiseaseDetailOnLeave) ?: return@launch
            // A null result from the loader replaces any earlier ad with null.
            interstitialAd =
                AdLoaderUtils.loadInterstitialAd(getApplication<Application>(), adUnitId)?.apply {
                    // The callback is set before the ad is stored, so it is in place whenever the
                    // ad is shown.
                    fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            clearAd()
                        }

                        override fun onAdFailedToShowFullScreenContent(error: AdError) {
                            // The ad unit ID is logged with the error so the failing placement can
                            // be identified.
                            Timber.e(ShowAdvertisementException(adUnitId, error))
                            clearAd()
                        }
                    }
                }
        }
    }

    internal fun clearAd() {
        interstitialAd = null
    }
}
