/*
 * Draws a filled circle whose color reflects a shop count. Setting shopCount recomputes the paint
 * color and invalidates the view, and draw then paints the circle on top of the normal view
 * content. In the layout editor the color is set once at construction.
 */
package com.lanrotro.plantix.dukaan_ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lanrotro.plantix.ui.R.color

class ShopCounterIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(
    context,
    attrs,
    defStyleAttr
) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    var shopCount: Int = 0
        set(value) {
            field = value
            updateCounterIndicator()
        }

    init {
        if (isInEditMode) {
            updateCounterIndicator()
        }
    }

    fun updateCounterIndicator() {
        // Counts 0–4 give the error color, 5–9 the warning color, and 10 or more the success
        // color; for example, 7 gives warning. Negative counts also fall into the error case.
        val colorResource = when {
            shopCount < 5 -> color.m3_error
            shopCount < 10 -> color.m3_warning
            else -> color.m3_success
        }

        paint.color = ContextCompat.getColor(context, colorResource)
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // Draw a circle with the given color
        canvas.drawCircle(width / 2f, height / 2f, height / 2f, paint)
    }

    companion object
}
