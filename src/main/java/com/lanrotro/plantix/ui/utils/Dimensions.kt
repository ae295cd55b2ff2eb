package com.lanrotro.plantix.ui.utils

import android.content.res.Resources

private val density: Float
    get() = Resources.getSystem().displayMetrics.density

/**
 * Density-independent pixels to pixels, with the device's display density.
 */
val Number.dpToPx: Float
    get() = toFloat() * density

/**
 * Pixels to density-independent pixels.
 */
val Number.pxToDp: Float
    get() = toFloat() / density

@JvmName("dpToPxOf")
fun Number.getDpToPx(): Float = dpToPx

@JvmName("dpToPxOfValue")
fun getDpToPx(value: Number): Float = value.dpToPx
