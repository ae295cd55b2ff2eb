/*
 * Shows toasts from text or string resources, short by default, reachable as top-level functions
 * or as Context and Fragment extensions.
 */
package com.lanrotro.plantix.ui.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Context.showToast compiles to the same JVM signature as this function, so the explicit names
 * keep the two apart.
 */
@JvmName("showToastText")
fun showToast(context: Context, text: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, text, duration).show()
}

@JvmName("showToastRes")
fun showToast(context: Context, @StringRes textRes: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, textRes, duration).show()
}

fun Context.showToast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) = showToast(this, text, duration)

fun Context.showToast(@StringRes textRes: Int, duration: Int = Toast.LENGTH_SHORT) = showToast(this, textRes, duration)

/**
 * requireContext throws while the fragment is not attached, so this only works while it is.
 */
fun Fragment.showToast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) = requireContext().showToast(text, duration)

fun Fragment.showToast(@StringRes textRes: Int, duration: Int = Toast.LENGTH_SHORT) = requireContext().showToast(textRes, duration)
