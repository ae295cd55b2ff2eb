package com.lanrotro.plantix.debug_drawer

import android.graphics.Canvas

/**
 * One graphic drawn by [DebugGraphicsOverlay] on top of the screen.
 */
fun interface DebugOverlayGraphic {
    fun draw(canvas: Canvas)
}
