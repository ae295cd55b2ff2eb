/*
 * Lays out two label views above a row that holds the y axis column and the bar row. bind rebuilds
 * the labels and bars from scratch on each call and scales each bar against the extreme axis
 * values. select is the one place that stores the selected id and updates the highlights and
 * labels. The listener fires only on taps, never from bind.
 */
package com.lanrotro.plantix.profit_calculator.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.profit_calculator.databinding.GraphBarBinding
import com.lanrotro.plantix.ui.utils.dpToPx

/**
 * A bar graph: the y axis labels on the start side, one [GraphBarView] per bar, and above them the
 * title and value of the selected bar. Tapping a bar selects it (tapping it again clears it).
 */
class GraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val labelTitle = TextView(context)
    private val labelText = TextView(context)
    private val yAxis = LinearLayout(context).apply { orientation = VERTICAL }
    private val bars = LinearLayout(context).apply { orientation = HORIZONTAL }
    /**
     * Bar views by id, in data order. select walks this map to set each bar's highlight, and bind
     * checks preselected ids against its keys.
     */
    private val barViews = LinkedHashMap<String, GraphBarView>()
    private var graphViewData: GraphViewData? = null
    private var selectedBarId: String? = null
    private var onBarSelectionChanged: (barId: String, selected: Boolean, finishedSelectionInteraction: Boolean) -> Unit =
        { _, _, _ -> }

    init {
        orientation = VERTICAL
        addView(labelTitle)
        addView(labelText)
        val graph = LinearLayout(context).apply { orientation = HORIZONTAL }
        graph.addView(yAxis, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        graph.addView(bars, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(graph, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnBarSelectionChanged(
        listener: (barId: String, selected: Boolean, finishedSelectionInteraction: Boolean) -> Unit
    ) {
        onBarSelectionChanged = listener
    }

    fun bind(graphViewData: GraphViewData, scrollToCrop: Crop?, animate: Boolean) {
        this.graphViewData = graphViewData
        val maxValue = graphViewData.yAxisValues.maxOf { it.value }
        // For axis values 1000 and -500, the zero line below lands at 1000 / 1500 ≈ 0.67 of the
        // height.
        val minValue = graphViewData.yAxisValues.minOf { it.value }
        // The zero line as a fraction of the height from the top.
        val zeroPoint = maxValue.toFloat() / (maxValue - minValue)

        yAxis.removeAllViews()
        // The highest label comes first and each label gets equal weight, so the labels spread
        // evenly from top to bottom.
        graphViewData.yAxisValues.sortedByDescending { it.value }.forEach { axisValue ->
            yAxis.addView(
                TextView(context).apply {
                    text = axisValue.text
                    gravity = Gravity.END
                },
                LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f)
            )
        }

        bars.removeAllViews()
        barViews.clear()
        graphViewData.xAxisBarValues.forEach { barValue ->
            val barView = GraphBarBinding.inflate(LayoutInflater.from(context), bars, false).root
            bars.addView(barView)
            barView.bindBarWidth(BAR_WIDTH_DP.dpToPx.toInt())
            barView.bindPresentation(barValue.presentation)
            // Positive bars are shares of the top axis value and negative ones are shares of the
            // bottom: with 1000 and -500, a bar of 500 gives 0.5 and a bar of -250 gives 250 /
            // -500 = -0.5.
            val percentage = when {
                barValue.value > 0 -> barValue.value.toFloat() / maxValue
                barValue.value < 0 -> -barValue.value.toFloat() / minValue
                else -> 0f
            }
            barView.bindBarPercentage(zeroPoint, percentage, animate)
            barView.setOnClickListener {
                // Tapping the selected bar again passes null, which clears the selection and the
                // labels.
                select(if (selectedBarId == barValue.id) null else barValue.id, animate = true)
                // This is read after select, so selected is true if this tap selected the bar and
                // false if it cleared it.
                onBarSelectionChanged(barValue.id, selectedBarId == barValue.id, true)
            }
            barViews[barValue.id] = barView
        }
        // The crop to scroll to wins over the kept selection. Each counts only if its bar was just
        // built; otherwise the selection is cleared.
        val preselected = scrollToCrop?.key?.takeIf { it in barViews } ?: selectedBarId?.takeIf { it in barViews }
        select(preselected, animate)
    }

    private fun select(barId: String?, animate: Boolean) {
        selectedBarId = barId
        barViews.forEach { (id, view) -> view.selectBar(id == barId, animate) }
        val presentation = graphViewData?.xAxisBarValues?.firstOrNull { it.id == barId }?.presentation
        labelTitle.text = presentation?.labelTitle
        labelText.text = presentation?.labelText
        // Without a selection the labels get null text and keep their last colour.
        presentation?.let { labelText.setTextColor(it.labelTextColor) }
    }

    private companion object {
        const val BAR_WIDTH_DP = 24
    }
}
