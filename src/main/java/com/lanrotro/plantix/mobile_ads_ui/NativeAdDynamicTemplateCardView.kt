/*
 * Shows a native ad inside a flat, outlined Material card. Ads with video content get a medium
 * template and all others a small one. The inflated template is kept, and the next ad reuses it
 * when its type name matches what that ad needs. Otherwise the card is cleared and the other
 * template is inflated in its place.
 */
package com.lanrotro.plantix.mobile_ads_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.R.attr
import com.google.android.material.card.MaterialCardView
import com.lanrotro.plantix.ui.R.color
import com.lanrotro.plantix.ui.utils.getDpToPx

class NativeAdDynamicTemplateCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = attr.materialCardViewStyle
) : MaterialCardView(context, attributeSet, defStyle) {

    /**
     * The template that is currently attached, or null before the first setNativeAd call.
     */
    private var nativeAdTemplate: TemplateView? = null

    init {
        cardElevation = 0f
        strokeWidth = getDpToPx(1).toInt()
        strokeColor = ContextCompat.getColor(context, color.neutrals_grey_200)
    }

    fun setNativeAd(nativeAd: NativeAd) {
        // Missing media content counts as no video, so such ads use the small template.
        val hasVideoContent = nativeAd.mediaContent?.hasVideoContent() ?: false
        nativeAdTemplate?.also { currentTemplate ->
            val currentTemplateName = currentTemplate.templateTypeName
            // Reuse path: a video ad that arrives while the medium template is showing only
            // rebinds it, with no new inflation.
            if (hasVideoContent && currentTemplateName == "medium_template") {
                currentTemplate.setNativeAd(nativeAd)
                return
            } else if (!hasVideoContent && currentTemplateName == "small_template") {
                currentTemplate.setNativeAd(nativeAd)
                return
            }
        }
        removeAllViews()

        val adView = if (hasVideoContent) {
            inflateMediumAdTemplate()
        } else {
            inflateSmallAdTemplate()
        }

        adView.setNativeAd(nativeAd)
        val adViewLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(adView, adViewLayoutParams)
        nativeAdTemplate = adView
    }

    private fun inflateMediumAdTemplate(): TemplateView {
        val adView = LayoutInflater.from(context)
            .inflate(R.layout.native_ad_medium_template, this, false) as TemplateView
        return adView
    }

    private fun inflateSmallAdTemplate(): TemplateView {
        val adView = LayoutInflater.from(context)
            .inflate(R.layout.native_ad_small_template, this, false) as TemplateView
        return adView
    }

    var style: NativeTemplateStyle?
        get() = null
        set(value) {}
}
