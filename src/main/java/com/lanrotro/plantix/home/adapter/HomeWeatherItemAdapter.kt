/*
 * Shows one weather row made of a current weather widget and a spray time widget, each filled from
 * the item's widget list according to its location state. The first update inserts the row, and
 * every later one replaces it and always signals a change, even for an equal item. Taps on either
 * widget call the weather callback, while the location prompts hand the current location state to
 * the second callback.
 */
package com.lanrotro.plantix.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.home.databinding.HomeItemWeatherWidgetsBinding
import com.lanrotro.plantix.home.model.HomeWeatherWidgetsItem
import com.lanrotro.plantix.home.model.weather_widgets.CurrentWeatherWidget
import com.lanrotro.plantix.home.model.weather_widgets.SprayTimeWidget
import com.lanrotro.plantix.home.model.weather_widgets.WeatherWidget.LocationState
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.unit_ui.TemperatureUnitPresentation

/**
 * Shows the weather item: the current weather and the spray time of the day. Without a usable
 * location both widgets ask for what is missing instead.
 */
class HomeWeatherItemAdapter(
    private val onWeatherClicked: () -> Unit,
    private val onLocationStateAction: (LocationState) -> Unit,
) : RecyclerView.Adapter<HomeWeatherItemAdapter.ViewHolder>() {

    private val items = mutableListOf<HomeWeatherWidgetsItem>()

    fun update(item: HomeWeatherWidgetsItem) {
        // There is no removal: once an item arrives, the row stays for as long as the adapter
        // lives.
        if (items.isEmpty()) {
            items.add(item)
            notifyItemInserted(0)
        } else {
            items[0] = item
            notifyItemChanged(0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = HomeItemWeatherWidgetsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.currentWeather.setOnClickListener { onWeatherClicked() }
        binding.sprayTimeWidget.setOnClickListener { onWeatherClicked() }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each widget in the list binds its own part of the row; if the list lacks one type, that
        // part keeps what it showed before.
        items[position].weatherWidgets.forEach { widget ->
            when (widget) {
                is CurrentWeatherWidget -> holder.bindCurrentWeather(widget)
                is SprayTimeWidget -> holder.bindSprayTime(widget)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    inner class ViewHolder(private val binding: HomeItemWeatherWidgetsBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindCurrentWeather(widget: CurrentWeatherWidget) {
            val resources = binding.root.resources
            binding.weatherLoading.isVisible = widget.isLoading
            // Every state except LOCATION_AVAILABLE shows the button, which is how the user deals
            // with the missing permission or service.
            val needsUserInput = widget.locationState != LocationState.LOCATION_AVAILABLE
            binding.weatherPermissionButton.isVisible = needsUserInput
            // Set on each bind so the callback receives the state of the item bound now.
            binding.weatherPermissionButton.setOnClickListener { onLocationStateAction(widget.locationState) }
            when (widget.locationState) {
                LocationState.LOCATION_AVAILABLE -> {
                    val currentWeather = widget.currentWeather
                    binding.weatherLocation.text = widget.addressLocality
                    // A missing current weather clears the temperature and summary instead of
                    // keeping old values.
                    binding.weatherTemperature.text = currentWeather?.let {
                        TemperatureUnitPresentation.getFormattedTemperature(resources, it.temperature, widget.temperatureUnit)
                    }
                    binding.weatherSummary.text = currentWeather?.summary
                }

                LocationState.PERMISSION_NOT_GRANTED, LocationState.PERMISSION_PERMANENT_DENIED -> {
                    binding.weatherSummary.setText(R.string.home_card_weather_permission)
                    // Not granted yet offers to allow; permanently denied can only be changed in
                    // settings.
                    binding.weatherPermissionButton.setText(
                        if (widget.locationState == LocationState.PERMISSION_NOT_GRANTED) R.string.action_allow
                        else R.string.action_open_settings
                    )
                }

                LocationState.LOCATION_SERVICE_REQUIRED -> {
                    binding.weatherSummary.setText(R.string.weather_no_location_service_message)
                    binding.weatherPermissionButton.setText(R.string.action_ok)
                }
            }
            // Done after the branch because these views keep text from an earlier bind of a reused
            // row, which would otherwise show a stale place and temperature next to the prompt.
            if (needsUserInput) {
                binding.weatherLocation.text = null
                binding.weatherTemperature.text = null
            }
        }

        fun bindSprayTime(widget: SprayTimeWidget) {
            val sprayTimeWidget = binding.sprayTimeWidget
            sprayTimeWidget.showLoading(widget.isLoading)
            when (widget.locationState) {
                LocationState.LOCATION_AVAILABLE -> {
                    // Clears any earlier prompt before the spray span is bound.
                    sprayTimeWidget.hideRequireUserInputContent()
                    val daySprayTimeSpan = widget.daySprayTimeSpan
                    // With no span, nothing is bound to the widget here; only the loading state
                    // set above changes.
                    if (daySprayTimeSpan != null) {
                        sprayTimeWidget.bindSprayTime(daySprayTimeSpan)
                    }
                }

                // Each prompt receives a lambda that passes the widget's state back to the second
                // callback.
                LocationState.PERMISSION_NOT_GRANTED -> sprayTimeWidget.showPermissionNotGranted {
                    onLocationStateAction(widget.locationState)
                }

                LocationState.PERMISSION_PERMANENT_DENIED -> sprayTimeWidget.showPermissionPermanentDenied {
                    onLocationStateAction(widget.locationState)
                }

                LocationState.LOCATION_SERVICE_REQUIRED -> sprayTimeWidget.showLocationServiceRequired {
                    onLocationStateAction(widget.locationState)
                }
            }
        }
    }
}
