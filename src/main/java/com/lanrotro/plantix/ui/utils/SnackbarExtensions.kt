/*
 * Restyles a snackbar in one of four colour schemes taken from colour resources and returns it for
 * chaining.
 */
package com.lanrotro.plantix.ui.utils

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.lanrotro.plantix.ui.R

/**
 * The action text takes the message colour, so both read the same against the background.
 */
private fun Snackbar.colored(@ColorInt background: Int, @ColorInt text: Int): Snackbar {
    setBackgroundTint(background)
    setTextColor(text)
    setActionTextColor(text)
    return this
}

fun Snackbar.asSuccessBar(): Snackbar = colored(
    ContextCompat.getColor(context, R.color.m3_success_container),
    ContextCompat.getColor(context, R.color.m3_on_success_container)
)

fun Snackbar.asWarningBar(): Snackbar = colored(
    ContextCompat.getColor(context, R.color.m3_warning_container),
    ContextCompat.getColor(context, R.color.m3_on_warning_container)
)

/**
 * Info bars put white text on the primary colour; neutral bars on the on-surface colour.
 */
fun Snackbar.asInfoBar(): Snackbar = colored(ContextCompat.getColor(context, R.color.m3_primary), Color.WHITE)

fun Snackbar.asNeutralInfoBar(): Snackbar = colored(ContextCompat.getColor(context, R.color.m3_on_surface), Color.WHITE)
