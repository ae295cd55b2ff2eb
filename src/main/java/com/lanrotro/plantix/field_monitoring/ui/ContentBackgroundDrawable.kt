/*
 * Draws a white shape over the whole drawable bounds whose top two corners share one radius. The
 * radius is the maximum radius (getDpToPx(24)) times a percentage kept between 0 and 1.
 * setCornerPercentage clamps the value and redraws only on a change. draw rebuilds the path from
 * the current bounds on each call.
 */
package com.lanrotro.plantix.field_monitoring.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.lanrotro.plantix.ui.utils.getDpToPx

/**
 * The white sheet behind an article's content: its top corners are rounded by the corner
 * percentage (0 square, 1 fully rounded), so the sheet flattens as the app bar collapses.
 */
class ContentBackgroundDrawable : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val path = Path()
    private val rect = RectF()
    private val maxCornerRadius = getDpToPx(24)
    private var cornerPercentage = 1f

    fun setCornerPercentage(percentage: Float) {
        val clamped = percentage.coerceIn(0f, 1f)
        // Comparing after clamping skips needless redraws: at percentage 1, calls with 1.3 or 1.0
        // both clamp to 1 and change nothing.
        if (clamped != cornerPercentage) {
            cornerPercentage = clamped
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        // For example, a percentage of 0.5 gives half the maximum radius, and 0 gives square
        // corners.
        val radius = maxCornerRadius * cornerPercentage
        rect.set(bounds)
        path.reset()
        // The eight values are x and y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top corners round.
        path.addRoundRect(rect, floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f), Path.Direction.CW)
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
