package com.lanrotro.plantix.debug_drawer

/**
 * Layer above the app's screen that draws the debug graphics switched on from the drawer.
 */
interface DebugGraphicsOverlay {
    fun addGraphic(graphic: DebugOverlayGraphic)
    fun removeGraphic(graphic: DebugOverlayGraphic)
    fun containsGraphic(graphic: DebugOverlayGraphic?): Boolean
}
