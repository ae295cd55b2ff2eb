/*
 * Wraps three callback-based Google Mobile Ads loaders (native, interstitial and banner) as
 * suspending functions. Each resumes once, with the loaded ad or with null after logging a
 * LoadAdvertisementException. Every call builds its own default AdRequest, so calls share no
 * state. The native and banner loaders add cancellation handlers that destroy ad resources, and
 * they check the continuation before resuming so a cancelled or finished coroutine is not resumed
 * again. The caller owns and must destroy any ad that is returned.
 */
package com.lanrotro.plantix.mobile_ads_ui

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import timber.log.Timber

object AdLoaderUtils {

    suspend fun loadNativeAd(
        context: Context,
        adUnitId: String,
        onAdClicked: () -> Unit = {}
    ): NativeAd? = suspendCancellableCoroutine { continuation ->
        var loadedNativeAd: NativeAd? = null
        continuation.invokeOnCancellation {
            loadedNativeAd?.destroy()
        }
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { nativeAd ->
                if (continuation.isCancelled) {
                    nativeAd.destroy()
                } else {
                    loadedNativeAd = nativeAd
                    continuation.resume(nativeAd)
                }
            }
            .withAdListener(
                object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Skips logging and resuming when the coroutine was cancelled or already
                        // resumed, because resuming a continuation twice throws.
                        if (continuation.isActive) {
                            Timber.e(LoadAdvertisementException(adUnitId, loadAdError))
                            continuation.resume(null)
                        }
                    }

                    // Click forwarding does not check the continuation, since clicks only follow a
                    // completed load.
                    override fun onAdClicked() {
                        onAdClicked.invoke()
                    }
                }
            )
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * A failure is logged and returns null. The caller owns the returned InterstitialAd.
     */
    suspend fun loadInterstitialAd(
        context: Context,
        adUnitId: String,
    ): InterstitialAd? = suspendCancellableCoroutine { continuation ->
        InterstitialAd.load(
            context,
            adUnitId,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    continuation.resume(interstitialAd)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Timber.e(LoadAdvertisementException(adUnitId, loadAdError))
                    continuation.resume(null)
                }
            }
        )
    }


    /**
     * Like the other loaders, a failure is logged and returns null. The
     * caller must destroy the returned BannerAd.
     */
    suspend fun loadBannerAd(
        context: Context,
        adUnitId: String,
        size: AdSize = AdSize.MEDIUM_RECTANGLE,
        onAdClicked: () -> Unit = {},
    ): BannerAd? = suspendCancellableCoroutine { continuation ->
        val view = AdView(context)
        // If the coroutine is cancelled before a banner is delivered, destroy the view.
        continuation.invokeOnCancellation {
            view.destroy()
        }
        view.adUnitId = adUnitId
        view.adSize = size
        view.adListener = object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                if (continuation.isActive) {
                    Timber.e(LoadAdvertisementException(adUnitId, loadAdError))
                    continuation.resume(null)
                }
            }

            // Wraps the same view that loaded, together with its unit id, so the caller can attach
            // it through BannerAd.view.
            override fun onAdLoaded() {
                if (continuation.isActive) {
                    continuation.resume(BannerAd(view, adUnitId))
                }
            }

            override fun onAdClicked() {
                onAdClicked.invoke()
            }
        }
        view.loadAd(AdRequest.Builder().build())
    }
}
