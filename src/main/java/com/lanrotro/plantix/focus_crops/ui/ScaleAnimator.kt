/*
 * Replaces a RecyclerView's default add and remove animations with scaling. An added view starts
 * at zero size and grows to full size. A removed view shrinks to zero and is reset to full size
 * before its removal is reported finished, so a recycled view comes back unscaled. Holders that
 * implement ScaleListener get onFullScale after an add ends and onMinimumScale as a removal
 * starts.
 */
package com.lanrotro.plantix.focus_crops.ui

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Item animator that lets added items grow from zero to full size and removed items shrink to
 * zero. View holders implementing [ScaleListener] learn when they reach full or minimum scale.
 */
class ScaleAnimator : DefaultItemAnimator() {

    interface ScaleListener {
        fun onFullScale()

        fun onMinimumScale()
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        val view = holder.itemView
        // Stops any running animation on this view first, so two animations never fight over the
        // scale.
        view.animate().cancel()
        view.scaleX = 0f
        view.scaleY = 0f
        view.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(addDuration)
            .withEndAction {
                dispatchAddFinished(holder)
                (holder as? ScaleListener)?.onFullScale()
            }
            .start()
        // Returning false tells RecyclerView that no later runPendingAnimations call is needed,
        // because the animation has already started here.
        return false
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        val view = holder.itemView
        view.animate().cancel()
        (holder as? ScaleListener)?.onMinimumScale()
        view.animate()
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(removeDuration)
            .withEndAction {
                // Restores full scale before the holder is reported removed, so it is not reused
                // while still at zero size.
                view.scaleX = 1f
                view.scaleY = 1f
                dispatchRemoveFinished(holder)
            }
            .start()
        return false
    }

    /**
     * Cancelling and resetting the scale means an interrupted add or remove never leaves a
     * half-scaled view behind.
     */
    override fun endAnimation(item: RecyclerView.ViewHolder) {
        item.itemView.animate().cancel()
        item.itemView.scaleX = 1f
        item.itemView.scaleY = 1f
        super.endAnimation(item)
    }
}
