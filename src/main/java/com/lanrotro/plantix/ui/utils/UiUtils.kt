/*
 * Static wrappers, marked JvmStatic, so Java can call UiUtils.dpToPx and the others without
 * INSTANCE.
 */
package com.lanrotro.plantix.ui.utils

import android.view.View

/**
 * Java entry points of the ui.utils helpers.
 */
object UiUtils {

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp.dpToPx

    @JvmStatic
    fun dpToPx(dp: Int): Float = dp.dpToPx

    @JvmStatic
    fun hideKeyboard(view: View) = view.hideKeyboard()

    @JvmStatic
    fun showKeyboard(view: View) = view.showKeyboard()
}
