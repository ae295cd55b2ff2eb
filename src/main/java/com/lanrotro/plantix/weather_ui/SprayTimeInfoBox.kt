/*
 * Shows one spray-time recommendation as a single line of text inside a card. bindSprayTime picks
 * the part-of-day or the rest-of-day binder. Each binder looks up the recommendation's presenter
 * and uses its name for the text. It uses the presenter's container color both for the card stroke
 * and for the ripple color of the root background. The icon view receives the raw recommendation,
 * and in the layout editor a fixed sample is bound at construction.
 */
package com.lanrotro.plantix.weather_ui

import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.lanrotro.plantix.date_ui.DateHelper
import com.lanrotro.plantix.domain.weather.WeatherSprayTime
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.weather_ui.databinding.SprayTimeInfoBoxTemplateBinding
import java.util.concurrent.TimeUnit

class SprayTimeInfoBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * The template is attached to this card at construction, so the field below can read its root
     * right away.
     */
    private val binding = SprayTimeInfoBoxTemplateBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * The root's background must be a RippleDrawable or construction fails with a
     * ClassCastException; setColor on it changes the ripple color.
     */
    private val widgetBackground = (binding.root.background as RippleDrawable)


    init {
        if (isInEditMode) {
            showFakeSprayTime()
        }
    }

    fun bindSprayTime(daySprayTime: DaySprayTimeSpan) {
        when (daySprayTime) {
            is PartOfTheDay -> bindPartOfTheDay(
                recommendation = daySprayTime.recommendation,
                timeUntilMillis = daySprayTime.endTime
            )

            is RestOfTheDay -> bindRestOfTheDay(daySprayTime)
        }

    }

    /**
     * Binds a CAREFUL recommendation ending one hour from now (now + 3,600,000 ms) so layout
     * previews have content.
     */
    fun showFakeSprayTime() {
        bindPartOfTheDay(
            recommendation = WeatherSprayTime.Recommendation.CAREFUL,
            timeUntilMillis = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1)
        )
    }

    fun bindPartOfTheDay(
        recommendation: WeatherSprayTime.Recommendation,
        timeUntilMillis: Long,
    ) {
        val presenter = WeatherSprayTimeRecommendationPresentation.get(recommendation)

        val formattedTime = DateHelper.getFormattedHourTime(timeUntilMillis)
        val sprayTimeText = context.getString(presenter.nameRes)
        // The format string takes the recommendation name first and the formatted end time second.
        binding.sprayTimeUntilText.text =
            context.getString(R.string.weather_spray_time_recommendation_until, sprayTimeText, formattedTime)

        setStrokeColor(ContextCompat.getColor(context, presenter.containerColorRes))
        widgetBackground.setColor(ContextCompat.getColorStateList(context, presenter.containerColorRes)!!)
        binding.sprayTimeConditionIcon.setRecommendation(recommendation)
    }

    /**
     * This sets the text, icon, stroke and background from the rest-of-day recommendation.
     */
    fun bindRestOfTheDay(
        daySprayTime: RestOfTheDay
    ) {
        val presenter = WeatherSprayTimeRecommendationPresentation.get(daySprayTime.recommendation)
        val sprayTimeText = context.getString(presenter.nameRes)
        binding.sprayTimeUntilText.text = context.getString(R.string.weather_spray_time_recommendation_rest_of_day, sprayTimeText)
        setStrokeColor(ContextCompat.getColor(context, presenter.containerColorRes))
        widgetBackground.setColor(ContextCompat.getColorStateList(context, presenter.containerColorRes)!!)
        binding.sprayTimeConditionIcon.setRecommendation(daySprayTime.recommendation)
    }

}
