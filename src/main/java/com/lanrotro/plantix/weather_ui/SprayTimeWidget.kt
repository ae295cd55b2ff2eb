/*
 * Shows the spray-time recommendation in a rounded card and can switch it into a prompt asking for
 * location permission or location services. The bind methods store the recommendation and take the
 * stroke and ripple colors from its presenter. Each permission or location method sets the prompt
 * text, the button label and the click handler, then enters input mode, which shows the prompt
 * with a 32 dp radius and warning colors. hideRequireUserInputContent undoes that, restoring the
 * colors from the stored recommendation and a radius of half the widget height.
 */
package com.lanrotro.plantix.weather_ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.material.card.MaterialCardView
import com.lanrotro.plantix.date_ui.DateHelper
import com.lanrotro.plantix.domain.weather.WeatherSprayTime
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.weather_ui.databinding.SprayTimeWidgetTemplateBinding
import java.util.concurrent.TimeUnit

class SprayTimeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Holds the last bound recommendation so hideRequireUserInputContent can restore its colors;
     * it stays null until a bind method runs.
     */
    private var recommendation: WeatherSprayTime.Recommendation? = null
    private val binding =
        SprayTimeWidgetTemplateBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    private val widgetBackground = (binding.root.background as RippleDrawable)
    /**
     * The template background must be a RippleDrawable whose mask layer and background-id layer
     * are both GradientDrawables; any other shape or a missing layer makes construction throw.
     */
    private val rippleBackground = widgetBackground.findDrawableByLayerId(android.R.id.mask) as GradientDrawable
    private val contentBackground = widgetBackground.findDrawableByLayerId(com.lanrotro.plantix.weather_ui.R.id.background) as GradientDrawable

    /**
     * In the layout editor the preview binds a sample and then shows the permission prompt, with a
     * no-op button.
     */
    init {
        if (isInEditMode) {
            showFakeSprayTime()
            showPermissionNotGranted {}
        }
    }

    /**
     * Dispatches on the span type; both paths store the recommendation and recolor the card.
     */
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
     * This sets the texts, icon, stroke and background from the rest-of-day recommendation.
     */
    private fun bindRestOfTheDay(
        daySprayTime: RestOfTheDay
    ) {
        recommendation = daySprayTime.recommendation
        val presenter = WeatherSprayTimeRecommendationPresentation.get(daySprayTime.recommendation)
        binding.sprayTimeContent.sprayTimeConditionText.setText(presenter.nameRes)
        binding.sprayTimeContent.sprayTimeConditionIcon.setRecommendation(daySprayTime.recommendation)
        binding.sprayTimeContent.sprayTimeUntilText.setText(R.string.spray_time_recommendation_rest_of_day)
        setStrokeColor(ContextCompat.getColor(context, presenter.containerColorRes))
        widgetBackground.setColor(ContextCompat.getColorStateList(context, presenter.containerColorRes)!!)
    }

    fun showFakeSprayTime() {
        bindPartOfTheDay(
            recommendation = WeatherSprayTime.Recommendation.CAREFUL,
            timeUntilMillis = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1)
        )
    }

    private fun bindPartOfTheDay(
        recommendation: WeatherSprayTime.Recommendation,
        timeUntilMillis: Long,
    ) {
        this.recommendation = recommendation
        val presenter = WeatherSprayTimeRecommendationPresentation.get(recommendation)

        val formattedTime = DateHelper.getFormattedHourTime(timeUntilMillis)
        binding.sprayTimeContent.sprayTimeConditionText.setText(presenter.nameRes)
        binding.sprayTimeContent.sprayTimeConditionIcon.setRecommendation(recommendation)
        // Only the end time goes into this string, because the recommendation name has its own
        // text view.
        binding.sprayTimeContent.sprayTimeUntilText.text = context.getString(R.string.time_until, formattedTime)

        setStrokeColor(ContextCompat.getColor(context, presenter.containerColorRes))
        widgetBackground.setColor(ContextCompat.getColorStateList(context, presenter.containerColorRes)!!)
    }

    fun showPermissionNotGranted(onButtonClicked: () -> Unit) {
        binding.permissionLayout.weatherPermissionText.setText(R.string.home_card_weather_permission)
        binding.permissionLayout.weatherPermissionButton.setText(R.string.action_allow)
        // Each show method replaces the button's previous listener, so only the latest callback
        // fires.
        binding.permissionLayout.weatherPermissionButton.setOnClickListener {
            onButtonClicked()
        }
        showInRequireUserInputMode()
    }

    fun showPermissionPermanentDenied(onButtonClicked: () -> Unit) {
        binding.permissionLayout.weatherPermissionText.setText(R.string.home_card_weather_permission)
        binding.permissionLayout.weatherPermissionButton.setText(R.string.action_open_settings)
        binding.permissionLayout.weatherPermissionButton.setOnClickListener {
            onButtonClicked()
        }
        showInRequireUserInputMode()
    }

    fun showLocationServiceRequired(onButtonClicked: () -> Unit) {
        binding.permissionLayout.weatherPermissionText.setText(R.string.weather_no_location_service_message)
        binding.permissionLayout.weatherPermissionButton.setText(R.string.action_ok)
        binding.permissionLayout.weatherPermissionButton.setOnClickListener {
            onButtonClicked()
        }
        showInRequireUserInputMode()
    }

    /**
     * Shows the prompt layout without touching the spray content or the stored recommendation,
     * then applies the warning stroke, mask and ripple colors.
     */
    fun showInRequireUserInputMode() {
        binding.permissionLayout.root.isVisible = true
        // With the default content radius, 32 dp at density 2 is 64 px; paddings of 8 px top and
        // bottom then give inner corners of 64 - 8 = 56 px.
        updateRadius(32.dpToPx)
        setStrokeColor(ContextCompat.getColor(context, com.lanrotro.plantix.ui.R.color.m3_warning))
        rippleBackground.setColor(ContextCompat.getColor(context, com.lanrotro.plantix.ui.R.color.m3_surface_container_low))
        widgetBackground.setColor(ContextCompat.getColorStateList(context, com.lanrotro.plantix.ui.R.color.m3_warning_container)!!)
    }

    fun hideRequireUserInputContent() {
        binding.permissionLayout.root.isVisible = false
        // If nothing was bound yet, the warning colors stay; only the prompt is hidden and the
        // radius reset.
        recommendation?.let { recommendation ->
            val presenter = WeatherSprayTimeRecommendationPresentation.get(recommendation)
            setStrokeColor(ContextCompat.getColor(context, presenter.containerColorRes))
            rippleBackground.setColor(ContextCompat.getColor(context, com.lanrotro.plantix.ui.R.color.m3_surface_container_low))
            widgetBackground.setColor(ContextCompat.getColorStateList(context, presenter.containerColorRes)!!)
        }
        // Half of the 80 dp WIDGET_HEIGHT, i.e. 40 dp in pixels.
        updateRadius(WIDGET_HEIGHT / 2)

    }

    // The inner backgrounds sit inside the content padding, so their corners are reduced by it.
    fun updateRadius(radius: Float, contentRadius: Float = radius - (contentPaddingTop + contentPaddingBottom) / 2) {
        this.setRadius(radius)
        // GradientDrawable takes eight values, an x and y radius for each of the four corners, so
        // every corner gets the same round radius.
        val radii = FloatArray(8) { contentRadius }
        rippleBackground.cornerRadii = radii
        contentBackground.cornerRadii = radii
    }

    fun showLoading(isLoading: Boolean) {
        binding.sprayTimeContent.root?.let {
            // Must run before the visibility change so the transition captures the start state;
            // ORDERING_TOGETHER runs fades and bounds changes at once instead of AutoTransition's
            // default sequence.
            TransitionManager.beginDelayedTransition(it, AutoTransition().setOrdering(TransitionSet.ORDERING_TOGETHER))
        }
        binding.sprayTimeContent.weatherLoading.isVisible = isLoading
    }

    companion object {
        @JvmField
        val WIDGET_HEIGHT = 80.dpToPx
    }
}
