/*
 * setRecommendation styles this image view for a spray time recommendation. It looks up the
 * presenter for the value, then sets the icon, tints the background and the icon with its two
 * color resources and sets its name as the content description. Each call replaces the values set
 * by the previous one.
 */
package com.lanrotro.plantix.weather_ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.lanrotro.plantix.domain.weather.WeatherSprayTime

/**
 * The icon of a spray time recommendation on its container color.
 */
class SprayTimeIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setRecommendation(recommendation: WeatherSprayTime.Recommendation) {
        val presenter = WeatherSprayTimeRecommendationPresentation.get(recommendation)
        setImageResource(presenter.iconRes)
        backgroundTintList = ContextCompat.getColorStateList(context, presenter.containerColorRes)
        imageTintList = ContextCompat.getColorStateList(context, presenter.onContainerColorRes)
        contentDescription = context.getString(presenter.nameRes)
    }
}
