/*
 * Extension functions that limit a BottomNavigationView to the given screens, tag each screen's
 * tab view, rename tabs, and connect a MainScreenTabBadge's show and hide callbacks to a
 * BadgeDelegate.
 */
package com.lanrotro.plantix.base.ui

import android.view.View
import androidx.core.view.forEach
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanrotro.plantix.base.navigation.MainScreen

fun BottomNavigationView.bindNavTabs(
    navScreens: List<MainScreen>
) {
    // An item stays visible only if its id matches a screen, so an empty list hides every item.
    val showTabs: List<Int> = navScreens.map(MainScreen::id)
    menu.forEach { menuItem ->
        menuItem.isVisible = showTabs.any { id -> id == menuItem.itemId }
    }
    navScreens.forEach { tab: MainScreen ->
        this.findViewById<View>(tab.id).also {
            // If no view has the screen's id, findViewById returns null and no tag is set.
            it?.tag = tab.tabIdTag
        }
    }
}

fun BottomNavigationView.setTabLabel(
    label: String,
    navScreenTab: MainScreen
) {
    menu.findItem(navScreenTab.id)?.also { menuItem ->
        menuItem.title = label
    }
}

fun BottomNavigationView.bindTabBadge(
    badge: MainScreenTabBadge
) {
    val delegate = BadgeDelegate(
        btmNavView = this,
        tabId = badge.mainScreen.id,
        visible = badge.isShown
    )
    // The badge's stored callbacks are the only references here that keep the delegate reachable.
    badge.setOnShow(delegate::showBadge)
    badge.setOnHide(delegate::hideBadge)
}
