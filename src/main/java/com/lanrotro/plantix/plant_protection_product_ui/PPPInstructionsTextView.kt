/*
 * A horizontal row with an icon at the top and, beside it, a column holding the title above the
 * text. The setters write straight into the child views, so a null title or text leaves that line
 * empty.
 */
package com.lanrotro.plantix.plant_protection_product_ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * An instruction of a plant protection product: an icon beside a title and its text.
 */
class PPPInstructionsTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val title = TextView(context)
    private val text = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.TOP
        // The icon keeps its natural size. The column gets width 0 with weight 1, so it fills the
        // width the icon leaves and long text wraps within it.
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(title)
            addView(text)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setTitle(title: CharSequence?) {
        this.title.text = title
    }

    fun setText(text: CharSequence?) {
        this.text.text = text
    }

    fun setIconRes(@DrawableRes iconRes: Int) {
        icon.setImageResource(iconRes)
    }
}
