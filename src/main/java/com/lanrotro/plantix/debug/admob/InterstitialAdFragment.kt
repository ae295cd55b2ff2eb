/*
 * Provides a debug screen with two buttons, one per interstitial ad unit, each loading an
 * interstitial and showing it as soon as it arrives. Both buttons go through loadInterstitialAd,
 * which turns the SDK load callback into an onError and an onLoaded lambda. The loaded ad is kept
 * in a field per button, cleared on load failure and on dismissal. A state TextView per button
 * shows loading, error or loaded.
 */
package com.lanrotro.plantix.debug.admob

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.lanrotro.plantix.R
import com.lanrotro.plantix.databinding.FragmentDebugAdmobInterstitialAdsBinding
import com.lanrotro.plantix.ui.utils.viewBinding

internal class InterstitialAdFragment :
    Fragment(R.layout.fragment_debug_admob_interstitial_ads) {

    val binding: FragmentDebugAdmobInterstitialAdsBinding by viewBinding()
    /**
     * Each holds the latest loaded ad for its unit; a new load overwrites it, and null means
     * nothing loaded, the load failed or the ad was dismissed.
     */
    var interstitialImageAd: InterstitialAd? = null
    var interstitialVideoAd: InterstitialAd? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.interstitialImageAd.setOnClickListener {
            binding.imageInterstitialState.text = "Loading ad..."
            loadInterstitialAd(
                adUnitId = INTERSTITIAL_IMAGE_AD_UNIT_ID,
                onError = {
                    interstitialImageAd = null
                    binding.imageInterstitialState.text = "Error on loading ad."
                },
                onLoaded = { loadedAd ->
                    interstitialImageAd = loadedAd
                    binding.imageInterstitialState.text = "Ad loaded."
                    loadedAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            interstitialImageAd = null
                        }
                    }
                    if (isAdded) loadedAd.show(requireActivity())
                },
            )
        }
        binding.interstitialVideoAd.setOnClickListener {
            binding.videoInterstitialState.text = "Loading ad..."
            loadInterstitialAd(
                adUnitId = INTERSTITIAL_VIDEO_AD_UNIT_ID,
                onError = {
                    interstitialVideoAd = null
                    binding.videoInterstitialState.text = "Error on loading ad."
                },
                onLoaded = { loadedAd ->
                    binding.videoInterstitialState.text = "Ad loaded."
                    interstitialVideoAd = loadedAd
                    loadedAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            interstitialVideoAd = null
                        }
                    }
                    if (isAdded) loadedAd.show(requireActivity())
                },
            )
        }
    }

    /**
     * Builds a fresh default request each call and uses requireContext(), so it must be called
     * while the fragment is attached; the result arrives later through one of the two lambdas.
     */
    fun loadInterstitialAd(
        adUnitId: String,
        onError: () -> Unit,
        onLoaded: (ad: InterstitialAd) -> Unit,
    ) {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            requireContext(),
            adUnitId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    onError()
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    onLoaded(ad)
                }
            },
        )
    }

    companion object {
        private const val INTERSTITIAL_IMAGE_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000003"
        private const val INTERSTITIAL_VIDEO_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000004"
    }
}
