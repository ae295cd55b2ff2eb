/*
 * Draws a filled yellow circle in the view's top-right corner, centred 8dp in from the right and
 * top edges. Its diameter is 35% of the view's width, so part of the circle can extend past the
 * edges and be clipped.
 */
package com.lanrotro.plantix.partner_dukaan.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lanrotro.plantix.ui.R
import com.lanrotro.plantix.ui.utils.dpToPx

class PartnerItemBackground @JvmOverloads constructor(
    context: Context, attrs:
    AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0

) : View(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * This is the distance in pixels from the right and top edges to the circle's centre.
     */
    private val offset = 8.dpToPx
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.yellow)
        style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Skips drawing until the view has been laid out with a non-zero size.
        if (width > 0 && height > 0) {
            // For a width of 200px the radius is 200 × 0.35 / 2 = 35px, centred at (200 − offset,
            // offset).
            canvas.drawCircle(
                width.toFloat() - offset.toFloat(),
                offset.toFloat(),
                (width * 0.35f) / 2,
                paint
            )
        }
    }

    companion object
}
