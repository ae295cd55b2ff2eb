/*
 * Renders the weather sections in a RecyclerView, picking a row type from each model's class:
 * spray times, forecast or advertisement. The delegates manager asks each delegate in turn whether
 * it handles an item, then lets that delegate create and bind the row. A tap on the spray-times
 * row goes to the callback given at construction. update replaces the whole list and redraws every
 * row.
 */
package com.lanrotro.plantix.weather.adapter

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.lanrotro.plantix.unit_ui.TemperatureUnitPresentation
import com.lanrotro.plantix.weather.R
import com.lanrotro.plantix.weather.databinding.WeatherAdvertisementItemBinding
import com.lanrotro.plantix.weather.databinding.WeatherSprayTimeOverviewBinding
import com.lanrotro.plantix.weather.model.WeatherAdvertisementModel
import com.lanrotro.plantix.weather.model.WeatherForecastModel
import com.lanrotro.plantix.weather.model.WeatherModel
import com.lanrotro.plantix.weather.model.WeatherSprayTimesModel
import com.lanrotro.plantix.weather_ui.WeatherConditionIconPresentation

/**
 * The sections of the weather screen: spray times, the forecast and an advertisement.
 */
class WeatherAdapter(
    onSprayTimesClicked: () -> Unit = {},
) : ListDelegationAdapter<List<WeatherModel>>() {

    init {
        // Starts with an empty list so the adapter has items before the first update.
        items = emptyList()
        // Each delegate accepts exactly one model class, so an item's class alone decides its row
        // layout.
        delegatesManager
            .addDelegate(SprayTimesDelegate(onSprayTimesClicked))
            .addDelegate(ForecastDelegate())
            .addDelegate(AdvertisementDelegate())
    }

    fun update(newItems: List<WeatherModel>) {
        items = newItems
        // No diff is computed, so every row, including the ad and the forecast, is rebound on each
        // update even when unchanged.
        notifyDataSetChanged()
    }

    // A holder that keeps a view binding for its item view, shared by the spray-times and
    // advertisement delegates.
    private class BindingHolder<B : androidx.viewbinding.ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    private class SprayTimesDelegate(
        private val onSprayTimesClicked: () -> Unit,
    ) : AbsListItemAdapterDelegate<WeatherSprayTimesModel, WeatherModel, BindingHolder<WeatherSprayTimeOverviewBinding>>() {

        override fun isForViewType(item: WeatherModel, items: MutableList<WeatherModel>, position: Int) =
            item is WeatherSprayTimesModel

        override fun onCreateViewHolder(parent: ViewGroup) =
            BindingHolder(
                WeatherSprayTimeOverviewBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.weather_spray_time_overview, parent, false)
                )
            )

        override fun onBindViewHolder(
            item: WeatherSprayTimesModel,
            holder: BindingHolder<WeatherSprayTimeOverviewBinding>,
            payloads: MutableList<Any>,
        ) {
            holder.binding.sprayTimesList.bind(item.sprayTimes)
            // A tap anywhere on the row calls the callback; each bind sets the listener again and
            // replaces the earlier one.
            holder.binding.root.setOnClickListener { onSprayTimesClicked() }
        }
    }

    /** The summary, then a line per day: date, condition and the day's high. */
    private class ForecastDelegate :
        AbsListItemAdapterDelegate<WeatherForecastModel, WeatherModel, ForecastDelegate.Holder>() {

        class Holder(val view: LinearLayout) : RecyclerView.ViewHolder(view)

        override fun isForViewType(item: WeatherModel, items: MutableList<WeatherModel>, position: Int) =
            item is WeatherForecastModel

        override fun onCreateViewHolder(parent: ViewGroup) = Holder(
            LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                // RecyclerView.LayoutParams make the row fill the list's width; its child lines
                // are added in code at bind time.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        )

        override fun onBindViewHolder(item: WeatherForecastModel, holder: Holder, payloads: MutableList<Any>) {
            val context = holder.view.context
            // Holders are reused, so the lines of an earlier forecast are cleared before this
            // one's are added.
            holder.view.removeAllViews()
            item.currentForecastSummary?.let { summary ->
                holder.view.addView(TextView(context).apply { text = summary })
            }
            // Dates use the device's medium date style for its locale.
            val dateFormat = DateFormat.getMediumDateFormat(context)
            item.dailyForecast.forEach { forecast ->
                val condition = forecast.weatherConditionIcon?.let {
                    context.getString(WeatherConditionIconPresentation.get(it).nameRes)
                }
                holder.view.addView(TextView(context).apply {
                    text = listOfNotNull(
                        dateFormat.format(forecast.timestamp),
                        condition,
                        TemperatureUnitPresentation.getFormattedTemperature(context.resources, forecast.temperatureHigh, item.temperatureUnit)
                    ).joinToString("  ")
                })
            }
        }
    }

    private class AdvertisementDelegate :
        AbsListItemAdapterDelegate<WeatherAdvertisementModel, WeatherModel, BindingHolder<WeatherAdvertisementItemBinding>>() {

        override fun isForViewType(item: WeatherModel, items: MutableList<WeatherModel>, position: Int) =
            item is WeatherAdvertisementModel

        override fun onCreateViewHolder(parent: ViewGroup) =
            BindingHolder(WeatherAdvertisementItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(
            item: WeatherAdvertisementModel,
            holder: BindingHolder<WeatherAdvertisementItemBinding>,
            payloads: MutableList<Any>,
        ) {
            // The root view shows the model's banner ad.
            holder.binding.root.bindAdView(item.bannerAd)
        }
    }
}
