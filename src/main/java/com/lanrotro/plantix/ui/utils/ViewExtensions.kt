package com.lanrotro.plantix.ui.utils

import android.app.Activity
import android.graphics.Typeface
import android.text.style.MetricAffectingSpan
import android.text.TextPaint
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout

/**
 * True makes the status bar icons light (for a dark status bar), false makes them dark.
 */
fun Activity.updateStatusBarIcons(lightStatusBarIcons: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !lightStatusBarIcons
}

@JvmName("updateStatusBarIconsOf")
fun updateStatusBarIcons(activity: Activity, lightStatusBarIcons: Boolean) =
    activity.updateStatusBarIcons(lightStatusBarIcons)

/**
 * Calls [onTopInset] with the status bar height each time window insets reach this view.
 */
fun View.onApplyWindowTopInsets(onTopInset: (Int) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        onTopInset(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

/**
 * Sets the given paddings; a side left out keeps its current padding. [sides] sets left and
 * right, [all] every side.
 */
fun View.applyPadding(
    all: Int? = null,
    sides: Int? = all,
    top: Int? = all,
    bottom: Int? = all,
    left: Int? = sides,
    right: Int? = sides
) {
    setPadding(left ?: paddingLeft, top ?: paddingTop, right ?: paddingRight, bottom ?: paddingBottom)
}

/**
 * Adapter position of the first item whose view type is one of [viewTypes], or -1.
 */
fun RecyclerView.Adapter<*>.findFirstViewTypePosition(vararg viewTypes: Int): Int {
    for (position in 0 until itemCount) {
        if (getItemViewType(position) in viewTypes) {
            return position
        }
    }
    return -1
}

fun findFirstViewTypePosition(adapter: RecyclerView.Adapter<*>, viewType: Int): Int =
    adapter.findFirstViewTypePosition(viewType)

/**
 * Ends any running transition in this view group at once.
 */
fun ViewGroup.endTransition() {
    TransitionManager.endTransitions(this)
}

@JvmName("endTransitionOf")
fun endTransition(viewGroup: ViewGroup) = viewGroup.endTransition()

fun TextInputLayout.setErrorIconGravity(gravity: Int) {
    findViewById<View>(com.google.android.material.R.id.text_input_error_icon)?.let { icon ->
        (icon.layoutParams as? android.widget.FrameLayout.LayoutParams)?.let {
            it.gravity = gravity
            icon.layoutParams = it
        }
    }
}

fun TextInputLayout.setStartIconGravity(gravity: Int) {
    findViewById<View>(com.google.android.material.R.id.text_input_start_icon)?.let { icon ->
        (icon.layoutParams as? android.widget.FrameLayout.LayoutParams)?.let {
            it.gravity = gravity
            icon.layoutParams = it
        }
    }
}

/**
 * Span that draws text in this typeface.
 */
fun Typeface.asSpan(): MetricAffectingSpan = object : MetricAffectingSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.typeface = this@asSpan
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = this@asSpan
    }
}
