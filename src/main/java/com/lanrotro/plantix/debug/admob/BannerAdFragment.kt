/*
 * Builds a debug screen that stacks AdMob banners of fixed and inline adaptive sizes, each under a
 * status label and followed by a divider. Loading starts from a post on the root view.
 * addBannerView creates the label and AdView, starts the request, and queues both views and a
 * divider onto bannerAdsContainer. Each AdView's listener rewrites its own label with either the
 * error details or the rendered size. destroyBannerAds is handed to the viewBinding delegate and
 * destroys the AdViews found in the container.
 */
package com.lanrotro.plantix.debug.admob

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.LayoutParams
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.updatePadding
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.divider.MaterialDivider
import com.lanrotro.plantix.R
import com.lanrotro.plantix.databinding.FragmentDebugAdmobBannerAdsBinding
import com.lanrotro.plantix.ui.R as UiR
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.pxToDp
import com.lanrotro.plantix.ui.utils.showToast
import com.lanrotro.plantix.ui.utils.viewBinding

internal class BannerAdFragment : Fragment(R.layout.fragment_debug_admob_banner_ads) {
    /**
     * The viewBinding delegate receives destroyBannerAds, which destroys the AdView children of
     * this binding's bannerAdsContainer.
     */
    val binding: FragmentDebugAdmobBannerAdsBinding by viewBinding(::destroyBannerAds)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the banners are built after the root has had a chance to be measured;
        // loadBannerAds reads binding.root.measuredWidth, which is 0 before measurement.
        view.post {
            loadBannerAds()
        }
    }

    /**
     * Adds seven banners in call order, because each addBannerView posts its views to the same
     * container: three fixed sizes, then four inline adaptive sizes that vary width, height
     * argument and ad unit.
     */
    private fun loadBannerAds() {
        addBannerView("BANNER", AdSize.BANNER, BANNER_AD_UNIT_ID_1)
        addBannerView("LARGE_BANNER", AdSize.LARGE_BANNER, BANNER_AD_UNIT_ID_1)
        addBannerView("MEDIUM_RECTANGLE", AdSize.MEDIUM_RECTANGLE, BANNER_AD_UNIT_ID_1)

        // Shared width for the adaptive banners: the root's measured pixel width passed through
        // pxToDp and truncated by toInt.
        val maxWidthDp = binding.root.measuredWidth.pxToDp.toInt()
        val adaptiveBannerSize1 = AdSize.getInlineAdaptiveBannerAdSize(
            maxWidthDp,
            200.pxToDp.toInt()
        )
        addBannerView(
            "ADAPTIVE_BANNER (BANNER id, maxWidth)",
            adaptiveBannerSize1,
            BANNER_AD_UNIT_ID_1,
        )

        val adaptiveBannerSize2 = AdSize.getInlineAdaptiveBannerAdSize(
            maxWidthDp,
            200.pxToDp.toInt(),
        )
        addBannerView(
            "ADAPTIVE_BANNER (maxWidth)",
            adaptiveBannerSize2,
            BANNER_AD_UNIT_ID_2,
        )

        // Uses a fixed width of 152 instead of maxWidthDp, with the same height argument as the
        // two cases above.
        val adaptiveBannerSize3 = AdSize.getInlineAdaptiveBannerAdSize(
            152,
            200.pxToDp.toInt(),
        )
        addBannerView(
            "ADAPTIVE_BANNER (2, w152dp)",
            adaptiveBannerSize3,
            BANNER_AD_UNIT_ID_2,
        )

        // Unlike the other adaptive sizes, this height argument is the raw 200, not 200.pxToDp.
        val adaptiveBannerSize = AdSize.getInlineAdaptiveBannerAdSize(
            maxWidthDp,
            200,
        )
        addBannerView(
            "ADAPTIVE_BANNER (3, maxWidth, max h200dp)",
            adaptiveBannerSize,
            BANNER_AD_UNIT_ID_2,
        )
    }

    /**
     * The ad starts loading at once, but the views are attached only in a posted runnable; the
     * listener may fire first, and its label edits still land because textView is captured
     * directly.
     */
    fun addBannerView(bannerType: String, adSize: AdSize, adUnitId: String) {
        val textView = TextView(requireContext()).apply {
            TextViewCompat.setTextAppearance(this, UiR.style.TextAppearance_Subtitle2_Medium)
            text = "(Loading...) $bannerType"
            updatePadding(
                left = 16.dpToPx.toInt(),
                top = 8.dpToPx.toInt(),
                right = 16.dpToPx.toInt(),
                bottom = 8.dpToPx.toInt()
            )
        }
        val adView = AdView(requireContext()).apply {
            setAdSize(adSize)
            setAdUnitId(adUnitId)

            val adRequest = AdRequest.Builder().build()
            loadAd(adRequest)

            // Both lambdas capture this call's textView, so each banner edits only its own label.
            adListener = createListener(
                bannerType = bannerType,
                loadError = { loadAdError ->
                    textView.text = "$bannerType\n\nError: code[${loadAdError.code}],\n" +
                            "msg=${loadAdError.message},\n" +
                            "cause=${loadAdError.cause}"
                    textView.setTextColor(Color.RED)
                },
                loadingDoneCallback = {
                    post {
                        // Posted so measuredWidth and measuredHeight are read after a layout pass
                        // that follows onAdLoaded, rather than the size measured before the
                        // creative arrived.
                        textView.text =
                            "$bannerType (${measuredWidth.pxToDp.toInt()}dp x ${measuredHeight.pxToDp.toInt()}dp)"
                    }
                },
            )
        }

        // The label spans the full width, the AdView wraps its content and is centred, and the
        // divider gets 8.dpToPx margins above and below.
        binding.bannerAdsContainer.post {
            binding.bannerAdsContainer.addView(textView, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            val params = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            params.gravity = Gravity.CENTER_HORIZONTAL
            binding.bannerAdsContainer.addView(adView, params)
            binding.bannerAdsContainer.addView(MaterialDivider(requireContext()).apply {
                setDividerColor(Color.BLACK)
            }, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                topMargin = 8.dpToPx.toInt()
                bottomMargin = 8.dpToPx.toInt()
            })
        }
    }

    /**
     * Forwards load failure and load success to the lambdas, shows a toast tagged with bannerType
     * on click, open and close, and ignores impressions.
     */
    private fun createListener(
        bannerType: String,
        loadError: (error: LoadAdError) -> Unit,
        loadingDoneCallback: () -> Unit
    ) = object : AdListener() {
        override fun onAdClicked() {
            showToast("onAdClicked [$bannerType]")
        }

        override fun onAdClosed() {
            showToast("onAdClosed [$bannerType]")
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            loadError(adError)
        }

        override fun onAdImpression() {}

        override fun onAdLoaded() {
            loadingDoneCallback()
        }

        override fun onAdOpened() {
            showToast("onAdOpened [$bannerType]")
        }
    }

    companion object {
        private const val BANNER_AD_UNIT_ID_1 = "ca-app-pub-0000000000000000/0000000001"
        private const val BANNER_AD_UNIT_ID_2 = "ca-app-pub-0000000000000000/0000000002"
    }
}

/**
 * Only direct AdView children are destroyed; the TextView labels and dividers are left alone, and
 * an empty container does nothing.
 */
private fun destroyBannerAds(viewBinding: FragmentDebugAdmobBannerAdsBinding) {
    viewBinding.bannerAdsContainer.children.filterIsInstance<AdView>().forEach {
        it.destroy()
    }
}
