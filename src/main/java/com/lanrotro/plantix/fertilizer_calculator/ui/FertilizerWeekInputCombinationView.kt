/*
 * A vertical list for one week: bind clears the view, then adds a heading with the week number and
 * one inflated ingredient box per fertilizer, in list order.
 */
package com.lanrotro.plantix.fertilizer_calculator.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.lanrotro.plantix.fertilizer_calculator.R
import com.lanrotro.plantix.res.R as ResR

/**
 * One week of the mix: the week, then a box per fertilizer.
 */
class FertilizerWeekInputCombinationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun bind(combination: FertilizerWeekInputCombination) {
        // Bind can run again on the same view, so earlier children are removed first. For week 3
        // with two fertilizers, the view ends up with one heading and two boxes.
        removeAllViews()
        addView(TextView(context).apply {
            text = context.getString(ResR.string.cc_stage_list_week, combination.week.toString())
        })
        val inflater = LayoutInflater.from(context)
        combination.fertilizers.forEach { fertilizer ->
            val box = inflater.inflate(R.layout.fertilizer_ingredient_box, this, false) as FertilizerIngredientBox
            box.bind(fertilizer)
            addView(box)
        }
    }
}
