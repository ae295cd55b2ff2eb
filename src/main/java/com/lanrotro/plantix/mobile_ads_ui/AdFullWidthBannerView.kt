/*
 * Hosts one adaptive anchored banner that spans the layout's width. Each loadAd call destroys the
 * previous AdView, builds a new one sized to the current screen width, attaches it and starts
 * loading, then reports the outcome through the caller's callbacks. The pause, resume and destroy
 * calls go to the AdView from the latest load, so they do nothing before the first load.
 */
package com.lanrotro.plantix.mobile_ads_ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import timber.log.Timber

class AdFullWidthBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * The AdView from the most recent loadAd call; it is null until one has run.
     */
    private var innerAdView: AdView? = null

    fun loadAd(
        adUnitId: String,
        onAdFailedToLoad: (LoadAdError) -> Unit = {},
        onAdLoaded: () -> Unit = {},
    ) {
        // Releases the previous banner before it is detached and replaced by the new one.
        innerAdView?.destroy()
        removeAllViews()
        val adView = AdView(context)
        innerAdView = adView
        adView.apply {
            this.adUnitId = adUnitId
            // The SDK picks the height for this width in dp and the current orientation.
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context, resources.configuration.screenWidthDp
            )
            adListener = object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Timber.e(LoadAdvertisementException(adUnitId, loadAdError))
                    onAdFailedToLoad.invoke(loadAdError)
                }

                override fun onAdLoaded() {
                    onAdLoaded.invoke()
                }
            }
        }
        addView(adView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        adView.loadAd(AdRequest.Builder().build())
    }

    fun destroy() {
        innerAdView?.destroy()
    }

    fun pause() {
        innerAdView?.pause()
    }

    fun resume() {
        innerAdView?.resume()
    }
}
