package com.lanrotro.plantix.mobile_ads_ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

class AdInlineAdaptiveBannerContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Only attaches the view. The BannerAd stays with its caller, who must still pause, resume and
     * destroy it.
     */
    fun bindAdView(bannerAd: BannerAd) {
        val adView = bannerAd.view
        // Remove the ad view from its parent, if it happens to have one. We're moving
        // this ad view to a different parent.
        (adView.parent as? ViewGroup)?.removeView(adView)
        // The container holds at most one ad at a time.
        removeAllViews()

        return addView(
            adView,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER }
        )
    }
}
