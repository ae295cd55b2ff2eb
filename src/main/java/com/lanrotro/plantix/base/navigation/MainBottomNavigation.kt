package com.lanrotro.plantix.base.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.navOptions
import com.google.android.material.bottomnavigation.BottomNavigationView

object MainBottomNavigation {

    /**
     * Connects the bottom bar with the main navigation graph: a selected item navigates to the
     * destination of the same id (one entry per tab above the start destination, tab state kept),
     * and a destination change checks its item.
     */
    fun setupWithBottomNavigationView(
        bottomNavigationBar: BottomNavigationView,
        navController: NavController,
        onItemSelected: (menuItemId: Int) -> Unit,
    ) {
        bottomNavigationBar.setOnItemSelectedListener { item ->
            onItemSelected(item.itemId)
            if (navController.currentDestination?.id != item.itemId) {
                navController.navigate(item.itemId, null, navOptions {
                    launchSingleTop = true
                    restoreState = true
                    popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                })
            }
            true
        }
        navController.addOnDestinationChangedListener { _, destination, _ ->
            bottomNavigationBar.menu.findItem(destination.id)?.isChecked = true
        }
    }
}
