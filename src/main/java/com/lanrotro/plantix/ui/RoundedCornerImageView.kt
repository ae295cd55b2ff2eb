/*
 * Clips an image view's drawing to a rounded rectangle inset by the view's padding. The clip path
 * is rebuilt whenever the size changes or the radius is set, and onDraw applies it before the
 * image is drawn.
 */
package com.lanrotro.plantix.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lanrotro.plantix.ui.R

/**
 * Image view that clips its content to a rounded rectangle with a configurable corner radius.
 */
class RoundedCornerImageView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attr, defStyle) {

    private val path = Path()

    /**
     * The corner radius in pixel.
     */
    var cornerRad: Float = 0F
        set(value) {
            field = value
            // The radius is baked into the path, so the path is rebuilt from the current size;
            // before the first layout, width and height are still 0.
            onSizeChanged(width, height, width, height)
            postInvalidate()
        }

    init {
        attr?.let {
            val typedArray = context.obtainStyledAttributes(attr, R.styleable.RoundedCornerImageView, defStyle, 0)
            // The attribute is read as a whole-pixel dimension and defaults to 0, which turns
            // clipping off.
            cornerRad = typedArray.getDimensionPixelSize(R.styleable.RoundedCornerImageView_cornerRad, 0).toFloat()
            typedArray.recycle()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path.reset()
        path.addRoundRect(
            paddingStart.toFloat(),
            paddingTop.toFloat(),
            w - paddingEnd.toFloat(),
            h - paddingBottom.toFloat(),
            cornerRad,
            cornerRad,
            Path.Direction.CW
        )
    }

    override fun onDraw(canvas: Canvas) {
        // A zero radius or an empty path, as before the first layout, skips clipping and draws
        // normally.
        if (cornerRad != 0F && !path.isEmpty) {
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }
}
