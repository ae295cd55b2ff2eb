/*
 * Fills the current-weather card from a CurrentWeatherUiState. Child views are found once in
 * onFinishInflate and kept in lateinit fields, so bind must only run after inflation has finished;
 * an earlier call throws because the fields are still unset. Each bind writes the date,
 * temperatures, sunset, summary and rain text and hides the activity tip. The condition image and
 * background color change only when the state carries a condition icon.
 */
package com.lanrotro.plantix.weather.ui

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.lanrotro.plantix.unit_ui.TemperatureUnitPresentation
import com.lanrotro.plantix.weather.R
import com.lanrotro.plantix.weather.WeatherViewModel
import com.lanrotro.plantix.weather_ui.WeatherConditionIconPresentation
import kotlin.math.roundToInt

/**
 * The current weather at the stored location: date, temperature and its range, sunset, summary,
 * chance of rain and the condition's illustration.
 */
class CurrentWeatherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var dateText: TextView
    private lateinit var temperatureText: TextView
    private lateinit var minMaxTemperatureText: TextView
    private lateinit var sunsetText: TextView
    private lateinit var activityTipText: TextView
    private lateinit var summaryText: TextView
    private lateinit var rainProbabilityText: TextView
    private lateinit var icon: ImageView
    private lateinit var background: View

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Every lookup ends in !!, so a layout that lacks any of these ids throws here, at
        // inflation, rather than later in bind.
        dateText = findViewById<TextView>(R.id.weather_currently_date)!!
        temperatureText = findViewById<TextView>(R.id.weather_currently_temperature)!!
        minMaxTemperatureText = findViewById<TextView>(R.id.weather_currently_minMaxTemperatures)!!
        sunsetText = findViewById<TextView>(R.id.weather_currently_sunset)!!
        activityTipText = findViewById<TextView>(R.id.weather_currently_activityTip)!!
        summaryText = findViewById<TextView>(R.id.weather_currently_summary)!!
        rainProbabilityText = findViewById<TextView>(R.id.weather_currently_rain_prob)!!
        icon = findViewById<ImageView>(R.id.weather_currently_icon)!!
        background = findViewById<View>(R.id.weather_currently_background)!!
    }

    fun bind(state: WeatherViewModel.CurrentWeatherUiState) {
        val current = state.current
        val unit = state.temperatureUnit
        // listOfNotNull drops a null location name, and the text is then only the date. With a
        // name it is the name, a comma and the medium date in the device's format.
        dateText.text = listOfNotNull(
            state.locationName,
            DateFormat.getMediumDateFormat(context).format(current.timestamp)
        ).joinToString(", ")
        temperatureText.text = TemperatureUnitPresentation.getFormattedTemperature(resources, current.temperature, unit)
        minMaxTemperatureText.text = TemperatureUnitPresentation.getFormattedTemperature(resources, current.temperatureLow, unit) +
            " / " + TemperatureUnitPresentation.getFormattedTemperature(resources, current.temperatureHigh, unit)
        // The time uses the device's 12 or 24 hour setting through DateFormat.getTimeFormat.
        sunsetText.text = DateFormat.getTimeFormat(context).format(current.sunsetTime)
        summaryText.text = current.summary
        // rainProbability is a fraction. For 0.375 the product is 37.5, roundToInt rounds it to 38
        // and the text is 38%.
        rainProbabilityText.text = "${(current.rainProbability * 100).roundToInt()}%"
        // The tip is hidden on every bind, and nothing here ever shows it or fills it.
        activityTipText.isVisible = false
        val conditionIcon = current.weatherConditionIcon
        // Without a condition icon only the image is hidden. The background is changed only inside
        // the branch below, so it keeps the color set by an earlier bind.
        icon.isVisible = conditionIcon != null
        if (conditionIcon != null) {
            val presenter = WeatherConditionIconPresentation.get(conditionIcon)
            icon.setImageResource(presenter.imageRes)
            icon.contentDescription = context.getString(presenter.nameRes)
            background.setBackgroundColor(ContextCompat.getColor(context, presenter.backgroundColorRes))
        }
    }
}
