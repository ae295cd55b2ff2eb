/*
 * Card button that reads its text and icon once from XML and binds them, with a badge count, into
 * whichever child layout its style has inflated. applyButtonStyle swaps that layout and rebinds
 * it. Setting badgeCount rebinds the layout in place.
 */
package com.lanrotro.plantix.home.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.lanrotro.plantix.home.R

/**
 * A home feature button. Its text and icon come from android:text and android:src; the content is
 * laid out in one or two lines, as applyButtonStyle chooses.
 */
class HomeFeatureButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Read once in init; each style switch binds these stored values again instead of reading the
     * attributes anew.
     */
    private val text: CharSequence?
    private val icon: Drawable?
    private var buttonStyle: FeatureButtonStyle? = null

    /**
     * Zero or less hides the badge.
     */
    var badgeCount: Int = 0
        set(value) {
            field = value
            bindContent()
        }

    init {
        // Indices 0 and 1 below follow the order of this requested attribute array.
        val styledAttributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text, android.R.attr.src))
        text = styledAttributes.getText(0)
        icon = styledAttributes.getDrawable(1)
        // Returns the TypedArray to the pool; it must not be read after this.
        styledAttributes.recycle()
        // buttonStyle starts null, so this first call always inflates the two-line layout.
        applyButtonStyle(FeatureButtonStyle.TWO_LINE)
    }

    fun applyButtonStyle(style: FeatureButtonStyle) {
        // Asking for the current style again keeps the inflated views untouched.
        if (style == buttonStyle) return
        buttonStyle = style
        // Drops the previous layout so the two layouts never stack inside the card.
        removeAllViews()
        val layout = when (style) {
            FeatureButtonStyle.SINGLE_LINE -> R.layout.home_feature_button_single_line_view
            FeatureButtonStyle.TWO_LINE -> R.layout.home_feature_button_two_line_view
        }
        // attachToRoot true places the layout's views directly under this card.
        LayoutInflater.from(context).inflate(layout, this, true)
        bindContent()
    }

    private fun bindContent() {
        // Null-checked lookups let a layout omit the text, icon or badge view.
        findViewById<TextView>(R.id.button_text)?.text = text
        findViewById<ImageView>(R.id.icon)?.let { iconView ->
            iconView.setImageDrawable(icon)
            iconView.isVisible = icon != null
        }
        findViewById<TextView>(R.id.badge)?.let { badge ->
            badge.isVisible = badgeCount > 0
            // For example, badgeCount 3 shows "3"; at 0 the text is still set but the badge is
            // hidden.
            badge.text = badgeCount.toString()
        }
    }

    enum class FeatureButtonStyle {
        SINGLE_LINE,
        TWO_LINE,
    }
}
