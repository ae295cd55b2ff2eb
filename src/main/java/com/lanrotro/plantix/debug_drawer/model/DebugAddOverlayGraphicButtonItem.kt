/*
 * Debug drawer entry that pairs a display name with an overlay graphic to add.
 */
package com.lanrotro.plantix.debug_drawer.model

import com.lanrotro.plantix.debug_drawer.DebugOverlayGraphic

data class DebugAddOverlayGraphicButtonItem(
    val graphicName: CharSequence,
    val graphic: DebugOverlayGraphic
) : DebugDrawerItem
