/*
 * Applies a pair of animation resources when an activity opens or closes, choosing the platform
 * API by SDK level. The two extension functions supply default slide animations and both end in
 * doActivityTransition. The top-level ...Of functions take the activity as an argument, use
 * distinct JVM names and delegate to the extensions.
 */
package com.lanrotro.plantix.ui.utils

import android.app.Activity
import android.os.Build
import androidx.annotation.AnimRes
import com.lanrotro.plantix.ui.R

@JvmOverloads
fun Activity.doEnterActivityTransition(
    @AnimRes enterAnim: Int = R.anim.slide_enter,
    @AnimRes exitAnim: Int = R.anim.slide_exit
) {
    doActivityTransition(
        activity = this,
        isEnter = true,
        enterAnim = enterAnim,
        exitAnim = exitAnim
    )
}

@JvmOverloads
fun Activity.doExitActivityTransition(
    @AnimRes enterAnim: Int = R.anim.slide_pop_enter,
    @AnimRes exitAnim: Int = R.anim.slide_pop_exit
) {
    doActivityTransition(
        activity = this,
        isEnter = false,
        enterAnim = enterAnim,
        exitAnim = exitAnim
    )
}

@JvmName("doEnterActivityTransitionOf")
fun doEnterActivityTransition(activity: Activity, @AnimRes enterAnim: Int, @AnimRes exitAnim: Int) = activity.doEnterActivityTransition(enterAnim, exitAnim)

@JvmName("doExitActivityTransitionOf")
fun doExitActivityTransition(activity: Activity, @AnimRes enterAnim: Int, @AnimRes exitAnim: Int) = activity.doExitActivityTransition(enterAnim, exitAnim)

private fun doActivityTransition(
    activity: Activity,
    isEnter: Boolean,
    @AnimRes enterAnim: Int,
    @AnimRes exitAnim: Int
) {
    // From API 34, overrideActivityTransition registers the animations for the OPEN or CLOSE type.
    // Older levels use overridePendingTransition, which affects only the transition that was just
    // started, so callers must invoke it right after startActivity or finish.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        activity.overrideActivityTransition(
            if (isEnter) {
                Activity.OVERRIDE_TRANSITION_OPEN
            } else {
                Activity.OVERRIDE_TRANSITION_CLOSE
            },
            enterAnim,
            exitAnim
        )
    } else {
        @Suppress("DEPRECATION")
        activity.overridePendingTransition(enterAnim, exitAnim)
    }
}
