package com.lanrotro.plantix.debug_drawer

import com.lanrotro.plantix.debug_drawer.model.DebugDrawerItem

/**
 * The open debug drawer as seen by its menu items: they close it or redraw one of its rows.
 */
interface DrawerMenu {
    fun closeDrawer()
    fun updateItem(item: DebugDrawerItem)
}
