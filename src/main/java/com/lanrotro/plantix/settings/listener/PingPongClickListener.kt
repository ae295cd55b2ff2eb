/*
 * Detects a hidden gesture: clicks that start on the ping view and alternate with the pong view,
 * each within 300 ms of the previous one, run onExecution once clickCount reaches minClicks. The
 * listener registers itself on both views when constructed. clickCount, lastClickTime and
 * lastClickedView together hold the current sequence, and reset clears them after the callback
 * runs or after a click comes too late.
 */
package com.lanrotro.plantix.settings.listener

import android.view.View

class PingPongClickListener(
    private val minClicks: Int,
    private val pingView: View,
    private val pongView: View,
    private val onExecution: () -> Unit
) : View.OnClickListener {
    private var clickCount: Int = 0
    private var lastClickTime: Long = -1
    private var lastClickedView: View? = null

    init {
        pingView.setOnClickListener(this)
        pongView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val clickTime = System.currentTimeMillis()

        // The sequence has to start on the ping view and then alternate between both views.
        if (lastClickedView == null && pingView == v && lastClickTime < 0) {
            executeOrCount(clickTime, pingView)
        } else if (pongView == v && pingView == lastClickedView) {
            checkClick(clickTime, pongView)
        } else if (pingView == v && pongView == lastClickedView) {
            checkClick(clickTime, pingView)
        }
    }

    private fun checkClick(clickTime: Long, countingView: View) {
        if (isInClickTimeGap(clickTime)) {
            executeOrCount(clickTime, countingView)
        } else {
            reset()
        }
    }

    private fun executeOrCount(clickTime: Long, countingView: View) {
        clickCount++
        if (minClicks <= clickCount) {
            onExecution()
            reset()
        } else {
            lastClickTime = clickTime
            lastClickedView = countingView
        }
    }

    private fun isInClickTimeGap(clickTime: Long): Boolean {
        return clickTime - lastClickTime < MAX_DEBOUNCE_TIME_MS
    }

    private fun reset() {
        clickCount = 0
        lastClickTime = -1
        lastClickedView = null
    }

    companion object {
        private const val MAX_DEBOUNCE_TIME_MS = 300L
    }
}
