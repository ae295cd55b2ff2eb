/*
 * Shows or hides a Material badge on one tab of a BottomNavigationView, either at once or by
 * fading the badge background's alpha over 200 ms. The view is held weakly, and every method
 * returns early once it has been collected. An animated hide is posted with a 500 ms delay, and
 * each show or hide first removes that pending post, so the latest call wins. The animated paths
 * share one ValueAnimator, which is cancelled before a new fade or an instant show so two fades
 * never write the colour at once.
 */
package com.lanrotro.plantix.base.ui

import android.animation.ValueAnimator
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanrotro.plantix.ui.R
import java.lang.ref.WeakReference

/**
 * badgeColor defaults to R.color.red from the view's context; only its RGB channels are kept,
 * because alpha is always supplied by getAlphaColor.
 */
class BadgeDelegate(
    btmNavView: BottomNavigationView,
    private val tabId: Int,
    visible: Boolean,
    private val badgeColor: Int = ContextCompat.getColor(btmNavView.context, R.color.red)
) {

    /**
     * The delegate never keeps the navigation view alive by itself.
     */
    private val weakBottomNav: WeakReference<BottomNavigationView> = WeakReference(btmNavView)
    /**
     * A single Runnable instance lets removeCallbacks cancel exactly the hide that was posted
     * earlier.
     */
    private val hideRunnable = Runnable { hideBadgeAnimatedInternal() }
    private var animator: ValueAnimator? = null

    init {
        btmNavView.getOrCreateBadge(tabId).also { badgeDrawable ->
            badgeDrawable.isVisible = visible
            // The starting alpha matches the starting visibility, so the first fade begins from a
            // consistent colour.
            badgeDrawable.backgroundColor = getAlphaColor(if (visible) 255 else 0)
        }
    }

    fun showBadge(animate: Boolean) {
        val nav = weakBottomNav.get() ?: return
        nav.removeCallbacks(hideRunnable)
        if (animate) {
            showBadgeAnimatedInternal()
        } else {
            // A fade still running would overwrite the full alpha set just below.
            cancelAnimator()
            nav.getOrCreateBadge(tabId).also { badgeDrawable ->
                badgeDrawable.isVisible = true
                badgeDrawable.backgroundColor = getAlphaColor(255)
            }
        }
    }

    fun hideBadge(animate: Boolean) {
        val nav = weakBottomNav.get() ?: return
        nav.removeCallbacks(hideRunnable)
        if (animate) {
            // The badge fades out 500 ms later; the fade only drives alpha to 0 and leaves
            // isVisible true.
            nav.postOnAnimationDelayed(hideRunnable, 500)
        } else {
            // getBadge is used instead of getOrCreateBadge, so hiding never creates a badge; alpha
            // is left as is.
            nav.getBadge(tabId)?.also { badgeDrawable ->
                badgeDrawable.isVisible = false
            }
        }
    }

    private fun showBadgeAnimatedInternal() {
        val nav = weakBottomNav.get() ?: return
        val badgeDrawable = nav.getOrCreateBadge(tabId)
        badgeDrawable.isVisible = true
        animateBadgeVisibility(isVisible = true, badgeDrawable)
    }

    private fun hideBadgeAnimatedInternal() {
        val nav = weakBottomNav.get() ?: return
        val badgeDrawable = nav.getBadge(tabId) ?: return
        animateBadgeVisibility(isVisible = false, badgeDrawable)
    }

    private fun animateBadgeVisibility(isVisible: Boolean, drawable: BadgeDrawable) {
        val bottomNavigationView = weakBottomNav.get() ?: return
        cancelAnimator()
        // A show runs alpha 0→255 and a hide runs 255→0.
        val startAlpha = if (isVisible) 0 else 255
        val endAlpha = if (isVisible) 255 else 0
        // Setting the start colour before starting avoids a frame at the previous alpha.
        drawable.backgroundColor = getAlphaColor(startAlpha)
        animator = ValueAnimator.ofInt(startAlpha, endAlpha).apply {
            duration = 200
            addUpdateListener {
                // The badge is looked up on every frame; if it has been removed, the fade stops.
                val badgeDrawable = bottomNavigationView.getBadge(tabId)
                if (badgeDrawable != null) {
                    val alphaColor = getAlphaColor(it.animatedValue as Int)
                    badgeDrawable.backgroundColor = alphaColor
                } else {
                    cancelAnimator()
                }
            }
        }.also { valueAnimator ->
            valueAnimator.start()
        }
    }

    /**
     * Alpha 128 yields badgeColor's RGB at half opacity.
     */
    private fun getAlphaColor(alpha: Int) = Color.argb(
        alpha,
        Color.red(badgeColor),
        Color.green(badgeColor),
        Color.blue(badgeColor)
    )

    /**
     * Only a running animator is cancelled; the reference is kept and replaced by the next fade.
     */
    private fun cancelAnimator() {
        animator?.also {
            if (it.isRunning) {
                it.cancel()
            }
        }
    }
}
