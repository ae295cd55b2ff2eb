/*
 * Draws three faint white circles that share one centre, as a backdrop. The centre defaults to the
 * middle of the view and can be moved by setting circleCenter.
 */
package com.lanrotro.plantix.partner_dukaan.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View

class DukaanTeaserBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
        // 255 * 0.05 truncates to an alpha of 12.
        alpha = (255 * 0.05f).toInt()
    }
    internal var circleCenter: PointF? = null
        set(value) {
            field = value
            if (value != null) {
                invalidate()
            }
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width > 0 && height > 0 && visibility == VISIBLE) {
            // The diameters are 1.44, 1.08 and 0.72 times the width; a 100px-wide view gets radii
            // of 72, 54 and 36, so the outer circles spread past the view's edges.
            drawCircle(canvas, width * 1.44f)
            drawCircle(canvas, width * 1.08f)
            drawCircle(canvas, width * 0.72f)
        }
    }

    private fun drawCircle(canvas: Canvas, radius: Float) {
        canvas.drawCircle(
            circleCenter?.x ?: width * 0.5f,
            circleCenter?.y ?: height * 0.5f,
            radius * 0.5f,
            paint
        )
    }

    companion object
}
