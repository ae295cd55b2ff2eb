package com.lanrotro.plantix.debug_drawer.model

import com.lanrotro.plantix.debug_drawer.DrawerMenu

/**
 * One row of the debug drawer menu.
 */
interface DebugDrawerItem

data class DebugDrawerHeadItem(val text: CharSequence) : DebugDrawerItem

data class DebugDrawerSubHeadItem(val text: CharSequence) : DebugDrawerItem

/**
 * Text read from [textProvider] at every bind, so [DrawerMenu.updateItem] shows the current value.
 */
class DebugDrawerTextItem(val textProvider: () -> CharSequence) : DebugDrawerItem

class DebugDrawerButtonItem(
    val text: CharSequence,
    val onClick: (DrawerMenu) -> Unit,
) : DebugDrawerItem

/**
 * Latitude and longitude fields with a button; [onSubmit] gets the parsed values.
 */
class DebugDrawerLatLongInputItem(
    val buttonText: CharSequence,
    val onSubmit: (DrawerMenu, latitude: Double, longitude: Double) -> Unit,
) : DebugDrawerItem
