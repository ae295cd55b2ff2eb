/*
 * Builds the ordered list of debug drawer rows: each call wraps its arguments in the matching item
 * class, appends it to items and returns it, so the list order is the order of the calls.
 */
package com.lanrotro.plantix.debug_drawer

import com.lanrotro.plantix.debug_drawer.model.DebugAddOverlayGraphicButtonItem
import com.lanrotro.plantix.debug_drawer.model.DebugDrawerButtonItem
import com.lanrotro.plantix.debug_drawer.model.DebugDrawerHeadItem
import com.lanrotro.plantix.debug_drawer.model.DebugDrawerItem
import com.lanrotro.plantix.debug_drawer.model.DebugDrawerLatLongInputItem
import com.lanrotro.plantix.debug_drawer.model.DebugDrawerSubHeadItem
import com.lanrotro.plantix.debug_drawer.model.DebugDrawerTextItem

/**
 * Collects the drawer rows in the order they are added.
 */
class DrawerMenuBuilder {

    val items: MutableList<DebugDrawerItem> = mutableListOf()

    fun head(text: CharSequence) = add(DebugDrawerHeadItem(text))

    fun subHead(text: CharSequence) = add(DebugDrawerSubHeadItem(text))

    /**
     * The provider is stored, not called; the text is read when the row is shown.
     */
    fun text(textProvider: () -> CharSequence) = add(DebugDrawerTextItem(textProvider))

    fun button(text: CharSequence, onClick: (DrawerMenu) -> Unit) = add(DebugDrawerButtonItem(text, onClick))

    fun latLongInput(
        buttonText: CharSequence,
        onSubmit: (DrawerMenu, latitude: Double, longitude: Double) -> Unit,
    ) = add(DebugDrawerLatLongInputItem(buttonText, onSubmit))

    fun overlayGraphic(graphicName: CharSequence, graphic: DebugOverlayGraphic) =
        add(DebugAddOverlayGraphicButtonItem(graphicName, graphic))

    /**
     * Returning the appended item lets a caller keep it, for example to pass to
     * DrawerMenu.updateItem later.
     */
    private fun <T : DebugDrawerItem> add(item: T): T = item.also { items.add(it) }
}
