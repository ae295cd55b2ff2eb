/*
 * Draws one rounded bar that fills an equal slice of the view's width to mark the selected page
 * out of itemCount. The slice width is worked out again from the current width when the size, the
 * item count or the selection changes. Setting the count or the selection defers the work with
 * post, so it runs on the UI thread after the setter returns. The bar's leading edge is currentX,
 * which is either set at once or animated from its old value, and right-to-left layouts mirror it
 * from the right edge. Nothing is drawn until both a positive item count and a selection have been
 * set.
 */
package com.lanrotro.plantix.pathogen_ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lanrotro.plantix.ui.R

class LineViewPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var itemCount: Int = 0
        set(value) {
            field = value
            post {
                updateLineWidth()
                invalidate()
            }
        }

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.m3_primary_container)
    }
    private val isRtl = resources.getBoolean(R.bool.is_rtl)
    /**
     * Stays -1 until the first update with a positive itemCount, and integer division drops any
     * remainder: width 310 with 3 items gives 100, leaving 10 pixels unused.
     */
    private var lineWidth: Int = -1
    private var currentItem: Int = -1
    private var currentX: Float = 0F
    private var moveAnimator: ValueAnimator? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateLineWidth()
    }

    fun setCurrentItem(itemInPosition: Int, animate: Boolean) {
        // Repeating the current index does nothing, so it neither restarts an animation nor
        // applies a new animate flag.
        if (currentItem != itemInPosition) {
            currentItem = itemInPosition
            post {
                updateLineWidth()
                if (animate) {
                    animateToCurrentItem()
                } else {
                    // Jumps without animating; for example, item 2 with lineWidth 100 puts the
                    // bar's edge at 200.
                    currentX = (itemInPosition * lineWidth).toFloat()
                    invalidate()
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (itemCount <= 0 || currentItem == -1) {
            return
        }
        val offset = currentX
        val lineRange = if (isRtl) {
            // Mirrors the slice from the right edge: width 300, offset 0 and lineWidth 100 give
            // 200 to 300, so the first item sits at the right.
            width - (offset + lineWidth) to width - offset
        } else {
            offset to (offset + lineWidth)
        }
        // A corner radius of half the height gives the bar fully round ends.
        canvas.drawRoundRect(lineRange.first, 0F, lineRange.second, height.toFloat(), height / 2F, height / 2F, paint)
    }

    private fun animateToCurrentItem() {
        // Cancelling stops an older animator from still writing currentX, and the new one starts
        // from wherever the old one stopped.
        moveAnimator?.cancel()
        if (itemCount > 0) {
            val toX = (currentItem * lineWidth).toFloat()
            moveAnimator = ValueAnimator.ofFloat(currentX, toX).apply {
                addUpdateListener {
                    currentX = it.animatedValue as Float
                    postInvalidate()
                }
            }.apply { start() }
        }
    }

    private fun updateLineWidth() {
        if (itemCount > 0) {
            // Counts of zero or below leave the last computed width in place.
            lineWidth = width / itemCount
        }
    }
}
