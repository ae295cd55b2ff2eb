package com.lanrotro.plantix.ui.recycler_view

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import com.lanrotro.plantix.ui.utils.dpToPx

/**
 * Smooth scroller that brings its target position to the start of the list, [horizontalOffsetDp]
 * dp further on (a negative offset scrolls that much past the start).
 */
open class RecyclerViewScroller(
    context: Context,
    private val horizontalOffsetDp: Float = 0f
) : LinearSmoothScroller(context) {

    constructor(context: Context, offsetDp: Int) : this(context, offsetDp.toFloat())

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) + horizontalOffsetDp.dpToPx.toInt()
}
