/*
 * Reserves a band beside chosen items and draws a filled dot in it at the start edge of the list.
 * The dot follows each item's translation and alpha. The same drawsFor test runs for offsets and
 * for drawing, so the dot and its space go together.
 */
package com.lanrotro.plantix.ui.recycler_view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Reserves [dividerHeight] pixels on the [side] of each item for which [shouldDrawDivider] is true
 * and draws one dot of [dotSize] there, [dotPadding] from the start, centred in that space.
 */
open class DotDividerItemDecoration(
    @ColorInt private val dotColor: Int,
    private val dotSize: Float,
    private val dotPadding: Float,
    private val dividerHeight: Float,
    private val side: Side = Side.BOTTOM,
    private val shouldDrawDivider: (viewHolder: RecyclerView.ViewHolder, recyclerView: RecyclerView) -> Boolean = DividerAlwaysShown
) : RecyclerView.ItemDecoration() {

    enum class Side { TOP, BOTTOM }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = dotColor
        style = Paint.Style.FILL
    }

    private fun drawsFor(view: View, parent: RecyclerView): Boolean {
        val holder = parent.findContainingViewHolder(view) ?: return false
        return shouldDrawDivider(holder, parent)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (drawsFor(view, parent)) {
            // The band is truncated to whole pixels.
            if (side == Side.TOP) outRect.top = dividerHeight.toInt() else outRect.bottom = dividerHeight.toInt()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val rtl = ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL
        val radius = dotSize / 2f
        // The dot's edge sits dotPadding inside the list padding at the start side. With dotSize
        // 6, dotPadding 10 and paddingLeft 0, LTR centres the dot at x 13; RTL mirrors this from
        // the right edge.
        val x = if (rtl) parent.width - parent.paddingRight - dotPadding - radius else parent.paddingLeft + dotPadding + radius
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!drawsFor(child, parent)) {
                continue
            }
            val y = if (side == Side.TOP) {
                child.top + child.translationY - dividerHeight / 2f
            } else {
                // Half the band below the item edge centres the dot in the reserved space: bottom
                // 100 and height 8 give y 104.
                child.bottom + child.translationY + dividerHeight / 2f
            }
            // Alpha is recomputed for each item on the shared paint, so a faded item does not dim
            // the dots drawn after it.
            paint.alpha = (Color.alpha(dotColor) * child.alpha).toInt()
            canvas.drawCircle(x, y, radius, paint)
        }
    }
}
