/*
 * Shows spray time slots as a horizontal row with one inflated item per slot. bind removes the
 * previous children first, so each call rebuilds the whole row from the given list, and an empty
 * list leaves the row empty. The item whose highlightItem is true has its root marked selected.
 */
package com.lanrotro.plantix.weather.ui

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lanrotro.plantix.domain.weather.WeatherSprayTime
import com.lanrotro.plantix.weather.databinding.SprayTimeItemBinding

/**
 * The spray time slots in a row: the recommendation icon and the slot's start; the slot that
 * holds now is highlighted.
 */
class WeatherSprayTimesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * One slot to show. highlightItem becomes the selected state of that slot's item view.
     */
    data class SprayTimeItem(
        val highlightItem: Boolean,
        val data: WeatherSprayTime,
    )

    init {
        orientation = HORIZONTAL
    }

    fun bind(items: List<SprayTimeItem>) {
        // Clearing first stops repeated binds from appending a second set of items.
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        val timeFormat = DateFormat.getTimeFormat(context)
        items.forEach { item ->
            val itemBinding = SprayTimeItemBinding.inflate(inflater, this, true)
            itemBinding.icon.setRecommendation(item.data.recommendation)
            itemBinding.time.text = timeFormat.format(item.data.startTime)
            itemBinding.root.isSelected = item.highlightItem
        }
    }
}
