/*
 * Debug screen that loads one Google Mobile Ads native ad and shows it two ways: bound into a
 * hand-built NativeAdView, and rendered by a template view. onViewCreated calls loadNativeAd. That
 * method builds an AdLoader whose forNativeAd callback stores the ad in nativeAd and, once
 * attached and done loading, passes it to bindNativeAd (which wires the assets into views) and
 * bindData (which writes a styled text dump of every asset). A separate coroutine loads a second
 * ad through AdLoaderUtils for dynamicAdTemplate. The lambda given to viewBinding destroys both
 * the ad view and the stored ad.
 */
package com.lanrotro.plantix.debug.admob

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.lanrotro.plantix.R
import com.lanrotro.plantix.databinding.FragmentDebugAdmobNativeAdBinding
import com.lanrotro.plantix.mobile_ads_ui.AdLoaderUtils
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.ui.utils.viewBinding
import kotlinx.coroutines.launch

/**
 * Argument key read in loadNativeAd; when it is true, the video ad unit is requested instead of
 * the plain one.
 */
private const val SHOW_VIDEO = "SHOW_VIDEO"

class NativeAdFragment : Fragment(R.layout.fragment_debug_admob_native_ad) {

    /**
     * The trailing lambda destroys adNativeView and whatever ad is held; nativeAd is null until
     * forNativeAd has run, so the ?. call then does nothing.
     */
    private val binding by viewBinding(FragmentDebugAdmobNativeAdBinding::bind) {
        adNativeView.destroy()
        nativeAd?.destroy()
    }
    /**
     * Assigned in loadNativeAd before loadAd is called, so forNativeAd can read adLoader.isLoading
     * without touching an uninitialised lateinit.
     */
    private lateinit var adLoader: AdLoader
    /**
     * Holds the ad last delivered to forNativeAd, so the viewBinding lambda can destroy it.
     */
    private var nativeAd: NativeAd? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadNativeAd()
        binding.showNativeAdView.setOnClickListener {
            // beginDelayedTransition must run before the visibility change, so AutoTransition
            // captures the old layout and animates to the new one.
            binding.root?.run {
                val transition = AutoTransition()
                TransitionManager.beginDelayedTransition(this, transition)
            }
            // Flips the card, then derives the label from the new state: a card just made visible
            // gets "Hide".
            binding.nativeAdCard.isVisible = !binding.nativeAdCard.isVisible
            binding.showNativeAdView.text =
                if (binding.nativeAdCard.isVisible) "Hide" else "Show"
        }
    }

    private fun loadNativeAd() {
        // Missing arguments or a missing key both fall back to false, giving the non-video ad.
        val showVideoAd = arguments?.getBoolean(SHOW_VIDEO) ?: false
        val adUnitId =  if (showVideoAd)  "NATIVE_VIDEO_AD_UNIT_ID_PLACEHOLDER" else "NATIVE_AD_UNIT_ID_PLACEHOLDER"

        if (showVideoAd) {
            binding.exampleTitle.text = "Native Video ad"
        }
        adLoader = AdLoader.Builder(requireContext(), adUnitId)
            .forNativeAd { ad: NativeAd ->
                if (activity?.isDestroyed == true || !isAdded) {
                    ad.destroy()
                    return@forNativeAd
                }
                nativeAd = ad
                // Binds only when the loader reports no request still pending and the fragment is
                // still attached.
                if (!adLoader.isLoading && isAdded) {
                    bindNativeAd(ad)
                    bindData(ad)
                }
            }
            .withAdListener(object: AdListener() {
                // isAdded guards binding access, because the failure callback can fire after the
                // fragment has left its host.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    if (isAdded) {
                        binding.nativeAdData.text = "Error: ${adError.message}"
                    }
                }

                override fun onAdClicked() {
                    showToast("Ad CTA clicked.")
                }

                // Chooses the toast text from the same flag that picked the ad unit.
                override fun onAdLoaded() {
                    if(isAdded) {
                        when (showVideoAd) {
                            true -> showToast("Native Video ad loaded")
                            else -> showToast("Native ad loaded")
                        }
                    }
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(
                        VideoOptions.Builder().setStartMuted(true).build()
                    )
                    .build()
            )
            .build()
        // Starts the request; results arrive only through the forNativeAd and AdListener callbacks
        // built above.
        adLoader.loadAd(AdRequest.Builder().build())
        // Independent second load tied to the view lifecycle scope, so it is cancelled with the
        // view; a null result leaves dynamicAdTemplate unset.
        viewLifecycleOwner.lifecycleScope.launch {
            AdLoaderUtils.loadNativeAd(requireContext(), adUnitId)?.let {
                binding.dynamicAdTemplate.setNativeAd(it)
            }
        }
    }

    private fun bindNativeAd(ad: NativeAd) {
        // Registering the MediaView with the NativeAdView lets the SDK render media into it and
        // attribute it to the ad.
        binding.adNativeView.mediaView = binding.adMediaView
        binding.adMediaView.setMediaContent(ad.mediaContent)

        // Set other ad assets.
        binding.adNativeView.headlineView = binding.adHeadline
        // Absent text assets show the literal "NULL" instead of leaving the view blank.
        binding.adHeadline.text = ad.headline ?: "NULL"

        binding.adNativeView.bodyView = binding.adBody
        binding.adBody.text = ad.body ?: "NULL"

        binding.adNativeView.callToActionView = binding.adCta
        binding.adCta.text = ad.callToAction ?: "NULL"

        binding.adNativeView.iconView = binding.adIcon
        // An ad without an icon passes null, which clears the ImageView.
        binding.adIcon.setImageDrawable(ad.icon?.drawable)

        val mediaContent = ad.mediaContent

        // Video ads get lifecycle callbacks that show a toast per event.
        if (mediaContent != null && mediaContent.hasVideoContent()) {
            val vc = mediaContent.videoController
            // With video content but no controller, the headline shows the error and the method
            // returns before setNativeAd, so the view is never tied to this ad.
            if (vc == null) {
                binding.adHeadline.text = "ERROR: No video controller"
                return
            }
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.setVideoLifecycleCallbacks(object: VideoController.VideoLifecycleCallbacks() {
                override fun onVideoMute(isMuted: Boolean) {
                    showToast("onVideoMute = $isMuted")
                }

                override fun onVideoEnd() {
                    showToast("onVideoEnd")
                }

                override fun onVideoPause() {
                    showToast("onVideoPause")
                }

                override fun onVideoPlay() {
                    showToast("onVideoPlay")
                }

                override fun onVideoStart() {
                    showToast("onVideoStart")
                }
            })
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        binding.adNativeView.setNativeAd(ad)
        // Destroys the ad on demand; nativeAd still references it afterwards, and the viewBinding
        // lambda will call destroy on it again.
        binding.destroyAdCta.setOnClickListener {
            ad.destroy()
        }
    }

    @Suppress("DEPRECATION")
    @SuppressLint("SetTextI18n")
    private fun bindData(ad: NativeAd) {
        // Each section appends a plain label line, then the value with a bold TextAppearanceSpan
        // over just that value (flags 0), then a newline.
        val sb = SpannableStringBuilder()

        sb.append("Images:\n")
        // One line per image; for example, two images give two "uri[...] | drawable[...] |
        // scale[...]" lines, and no images give an empty value.
        sb.append(
            ad.images.joinToString(separator = "\n") {
                "uri[${it.uri}] | drawable[${if (it.drawable == null) "NULL" else "Exists"} | scale[${it.scale}]"
            },
            TextAppearanceSpan(requireContext(), com.lanrotro.plantix.ui.R.style.TextAppearance_Body1_Bold),
            0
        )
        sb.append("\n")

        sb.append("mediaContent:\n")
        // A null mediaContent prints "NULL"; otherwise its video flag, main image presence, aspect
        // ratio and duration go on one line.
        sb.append(
            ad.mediaContent?.let {
                "hasVideoContent[${it.hasVideoContent()}] | " +
                        "mainImage[${if (it.mainImage == null) "NULL" else "Exists"} ] | " +
                        "aspectRatio[${it.aspectRatio}] | " +
                        "duration[${it.duration}] | "
            } ?: "NULL",
            TextAppearanceSpan(requireContext(), com.lanrotro.plantix.ui.R.style.TextAppearance_Body1_Bold),
            0
        )
        sb.append("\n")

        sb.append("Headline:\n")
        sb.append(
            ad.headline ?: "Null",
            TextAppearanceSpan(requireContext(), com.lanrotro.plantix.ui.R.style.TextAppearance_Body1_Bold),
            0
        )
        sb.append("\n")

        sb.append("Body:\n")
        sb.append(
            ad.body ?: "Null",
            TextAppearanceSpan(requireContext(), com.lanrotro.plantix.ui.R.style.TextAppearance_Body1_Bold),
            0
        )
        sb.append("\n")

        sb.append("CallToAction:\n")
        sb.append(
            ad.callToAction ?: "Null",
            TextAppearanceSpan(requireContext(), com.lanrotro.plantix.ui.R.style.TextAppearance_Body1_Bold),
            0
        )
        sb.append("\n")

        sb.append("StarRating:\n")
        sb.append(
            ad.starRating?.toString() ?: "Null",
            TextAppearanceSpan(requireContext(), com.lanrotro.plantix.ui.R.style.TextAppearance_Body1_Bold),
            0
        )
        sb.append("\n")

        sb.append("Price:\n")
        sb.append(
            ad.price ?: "Null",
            TextAppearanceSpan(requireContext(), com.lanrotro.plantix.ui.R.style.TextAppearance_Body1_Bold),
            0
        )
        sb.append("\n")

        sb.append("Store:\n")
        sb.append(
            ad.store ?: "Null",
            TextAppearanceSpan(requireContext(), com.lanrotro.plantix.ui.R.style.TextAppearance_Body1_Bold),
            0
        )
        sb.append("\n")

        sb.append("Advertiser:\n")
        sb.append(
            ad.advertiser ?: "Null",
            TextAppearanceSpan(requireContext(), com.lanrotro.plantix.ui.R.style.TextAppearance_Body1_Bold),
            0
        )
        sb.append("\n")

        sb.append("Extras:\n")
        sb.append(
            ad.extras.keySet().joinToString(separator = "\n") { it.toString() },
            TextAppearanceSpan(requireContext(), com.lanrotro.plantix.ui.R.style.TextAppearance_Body1_Bold),
            0
        )
        sb.append("\n")

        sb.append("Icon:\n")
        // With no icon, the ?. calls make uri and scale print as "null" and drawable as "NULL".
        sb.append(
            "uri[${ad.icon?.uri}] | drawable[${if (ad.icon?.drawable == null) "NULL" else "Exists"}] | scale[${ad.icon?.scale}]",
            TextAppearanceSpan(requireContext(), com.lanrotro.plantix.ui.R.style.TextAppearance_Body1_Bold),
            0
        )
        sb.append("\n")

        // Assigning the SpannableStringBuilder keeps the spans, so the values render bold under
        // their plain labels.
        binding.nativeAdData.text = sb
    }

    companion object
}
