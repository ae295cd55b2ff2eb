package com.lanrotro.plantix.mobile_ads_ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Shows a native ad in the template layout named by its "gnt_template_type" attribute
 * (gnt_small_template_view or gnt_medium_template_view): headline, body, call to action and icon
 * go into the views of that layout with the ids primary, body, cta and icon.
 */
class TemplateView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    private val templateType: Int

    init {
        val attributes = context.obtainStyledAttributes(attributeSet, R.styleable.TemplateView, 0, 0)
        try {
            templateType = attributes.getResourceId(
                R.styleable.TemplateView_gnt_template_type,
                R.layout.gnt_medium_template_view
            )
        } finally {
            attributes.recycle()
        }
        LayoutInflater.from(context).inflate(templateType, this)
    }

    /**
     * "small_template" or "medium_template", after the template layout in use.
     */
    val templateTypeName: String
        get() = if (templateType == R.layout.gnt_small_template_view) "small_template" else "medium_template"

    fun setNativeAd(nativeAd: NativeAd) {
        val adView = findViewById<NativeAdView>(R.id.native_ad_view)
        val headline = findViewById<TextView>(R.id.primary)?.apply { text = nativeAd.headline }
        val body = findViewById<TextView>(R.id.body)?.apply { text = nativeAd.body }
        val callToAction = findViewById<TextView>(R.id.cta)?.apply { text = nativeAd.callToAction }
        val icon = findViewById<ImageView>(R.id.icon)?.apply { setImageDrawable(nativeAd.icon?.drawable) }
        adView?.apply {
            headlineView = headline
            bodyView = body
            callToActionView = callToAction
            iconView = icon
            setNativeAd(nativeAd)
        }
    }
}
