package com.lanrotro.plantix.profit_calculator.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that can be locked to scrolling: while [allowOnlyScroll] is set, touches reach
 * only the rows [allowInteractionForPosition] allows; the list itself still scrolls.
 */
class InteractionLockRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var allowOnlyScroll: Boolean = false
    var allowInteractionForPosition: (position: Int) -> Boolean = { false }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val intercept = super.onInterceptTouchEvent(e)
        if (!allowOnlyScroll) return intercept
        val position = findChildViewUnder(e.x, e.y)?.let(::getChildAdapterPosition) ?: NO_POSITION
        // Taking the touch keeps it from the rows; the list's own handling still scrolls.
        return intercept || position == NO_POSITION || !allowInteractionForPosition(position)
    }
}
