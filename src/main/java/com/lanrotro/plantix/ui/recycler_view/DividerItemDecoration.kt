/*
 * Reserves space beside chosen items in getItemOffsets and strokes a horizontal line through that
 * space in onDraw, before the items themselves are drawn. Both passes decide per view with
 * drawsFor, so an item gets space and line together or neither. One Paint, built once from the
 * constructor values, is reused for every line; only its alpha changes per item.
 */
package com.lanrotro.plantix.ui.recycler_view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanrotro.plantix.ui.utils.dpToPx

/**
 * Draws a line of [dividerHeight] pixels on the [side] of each item for which [shouldDrawDivider]
 * is true, and reserves that space. The line is inset by [dividerPadding] at the start and
 * [endPadding] at the end; with a [dashWidth] it is dashed, [dashGap] apart.
 */
open class DividerItemDecoration @JvmOverloads constructor(
    @ColorInt private val dividerColor: Int = Color.BLACK,
    private val dividerHeight: Float = 1.dpToPx,
    private val side: Side = Side.BOTTOM,
    private val shouldDrawDivider: (viewHolder: RecyclerView.ViewHolder, recyclerView: RecyclerView) -> Boolean = DividerAlwaysShown,
    private val dividerPadding: Float = 0f,
    private val endPadding: Float = 0f,
    private val dashGap: Float = 0f,
    private val dashWidth: Float = 0f,
) : RecyclerView.ItemDecoration() {

    enum class Side { TOP, BOTTOM }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = dividerColor
        style = Paint.Style.STROKE
        strokeWidth = dividerHeight
        if (dashWidth > 0f) {
            pathEffect = DashPathEffect(floatArrayOf(dashWidth, dashGap), 0f)
        }
    }

    private fun drawsFor(view: View, parent: RecyclerView): Boolean {
        val holder = parent.findContainingViewHolder(view) ?: return false
        return shouldDrawDivider(holder, parent)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!drawsFor(view, parent)) {
            return
        }
        // The reserved space is truncated to whole pixels: a 2.75f divider reserves 2 px while the
        // stroke stays 2.75 px wide.
        val height = dividerHeight.toInt()
        if (side == Side.TOP) {
            outRect.top = height
        } else {
            outRect.bottom = height
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val rtl = ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL
        // In right-to-left layouts the two paddings swap ends, so dividerPadding stays at the
        // start side. With width 400, no list padding, dividerPadding 16 and endPadding 8, LTR
        // draws from 16 to 392 and RTL from 8 to 384.
        val left = parent.paddingLeft + if (rtl) endPadding else dividerPadding
        val right = parent.width - parent.paddingRight - if (rtl) dividerPadding else endPadding
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!drawsFor(child, parent)) {
                continue
            }
            // The line moves and fades with its item.
            val y = if (side == Side.TOP) {
                child.top + child.translationY - dividerHeight / 2f
            } else {
                // The stroke is centred on y, so adding half the height puts the line inside the
                // reserved band below the item. Bottom 100 and height 2 give y 101, a stroke over
                // 100 to 102.
                child.bottom + child.translationY + dividerHeight / 2f
            }
            // Scales the color's own alpha by the item's alpha: 255 with a half-faded item gives
            // 127.
            paint.alpha = (Color.alpha(dividerColor) * child.alpha).toInt()
            canvas.drawLine(left, y, right, y, paint)
        }
    }
}
