/*
 * Collects tooltip steps and plays them in order through TooltipBox. startWith clears the list,
 * continueWith appends to it, both return the flow for chaining, and show starts at index 0. Each
 * step's dismiss callback calls showStep with the next index, so the list is read again at every
 * step. Set onFlowFinished before show; on an empty list it runs at once.
 */
package com.lanrotro.plantix.tooltip_ui

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import com.lanrotro.plantix.tooltip_ui.TooltipBox.TooltipGravity

/**
 * Tooltips shown one after another: each step shows when the one before is dismissed, and the
 * finish callback runs after the last.
 */
class TooltipFlow(private val activity: ComponentActivity) {

    private class Step(
        val title: CharSequence,
        val message: CharSequence,
        val anchorView: View,
        val tooltipGravity: TooltipGravity,
        val highlightDrawable: Drawable?,
        val useHighlightCutOut: Boolean,
        val onShown: () -> Unit,
    )

    private val steps = mutableListOf<Step>()
    private var onFlowFinished: () -> Unit = {}

    fun startWith(
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        anchorView: View,
        tooltipGravity: TooltipGravity,
        highlightDrawable: Drawable? = null,
        useHighlightCutOut: Boolean = false,
        onShown: () -> Unit = {},
    ): TooltipFlow {
        // Clearing lets one flow be reused without replaying steps from an earlier chain.
        steps.clear()
        return continueWith(titleRes, messageRes, anchorView, tooltipGravity, highlightDrawable, useHighlightCutOut, onShown)
    }

    fun startWith(title: String, message: String, anchorView: View, tooltipGravity: TooltipGravity): TooltipFlow {
        steps.clear()
        return continueWith(title, message, anchorView, tooltipGravity)
    }

    fun continueWith(
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        anchorView: View,
        tooltipGravity: TooltipGravity,
        highlightDrawable: Drawable? = null,
        useHighlightCutOut: Boolean = false,
        onShown: () -> Unit = {},
    ) = apply {
        // String resources are resolved here, when the step is added, not when it is shown.
        steps += Step(
            activity.getString(titleRes), activity.getString(messageRes), anchorView, tooltipGravity,
            highlightDrawable, useHighlightCutOut, onShown
        )
    }

    fun continueWith(title: String, message: String, anchorView: View, tooltipGravity: TooltipGravity) = apply {
        // String steps never get a highlight, so they always use the dismiss-on-touch background
        // set in showStep.
        steps += Step(title, message, anchorView, tooltipGravity, null, false) {}
    }

    fun onFlowFinished(onFlowFinished: () -> Unit) = apply { this.onFlowFinished = onFlowFinished }

    fun show() = showStep(0)

    private fun showStep(index: Int) {
        // getOrNull turns running off the end into finishing. With two steps, dismissing the
        // second calls showStep(2), which finds nothing and runs onFlowFinished instead of
        // throwing.
        val step = steps.getOrNull(index) ?: return onFlowFinished()
        val builder = TooltipBox.Builder(activity, activity)
            .setTitle(step.title)
            .setMessage(step.message)
            .setStaticAnchor(activity.window.decorView as ViewGroup, step.anchorView)
            .setTooltipBoxParams(TooltipBox.TooltipBoxParams(tooltipGravity = step.tooltipGravity))
            .onTooltipDismissed { byUser, _ ->
                // A step closed by the lifecycle ends the flow; any user dismissal moves on.
                if (byUser) showStep(index + 1)
            }
        // The cut-out flag alone still picks a highlight, but only the drawable is passed on,
        // which is null in that case.
        if (step.highlightDrawable != null || step.useHighlightCutOut) {
            builder.setHighlightAnchor(TooltipBox.HighlightAnchorParams(highlightDrawable = step.highlightDrawable))
        } else {
            // Without a highlight, a touch on the background dismisses the tooltip and the touch
            // is consumed.
            builder.plainBackgroundTouchMode = TooltipBox.WindowBackgroundTouchMode.DismissOnTouch(consumeTouchEvent = true)
        }
        builder.onShown = step.onShown
        builder.show()
    }
}
