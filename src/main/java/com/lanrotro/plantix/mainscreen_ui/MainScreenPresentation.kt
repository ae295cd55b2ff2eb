/*
 * Declares what the main screen host provides to its tab screens. Tabs call it to move or hide the
 * toolbar, set app bar scrolling, place their floating button, adjust the status bar, get top
 * insets and navigate. The host implements every call; a tab only reaches the host through these
 * methods.
 */
package com.lanrotro.plantix.mainscreen_ui

import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import com.lanrotro.plantix.mainscreen_ui.fab_menu.MainFab
import com.lanrotro.plantix.mainscreen_ui.fab_menu.MainFabContainer

/**
 * What the main screen host offers to its tab screens (MainScreenFragment): toolbar, app bar,
 * floating button, status bar and navigation.
 */
interface MainScreenPresentation {

    fun prepareToolbarTransition()

    fun expandToolbar(updateList: Boolean)

    fun hideToolbar()

    fun showAppTitleToolbar(elevation: Float)

    fun bindToolbarContent(toolbarContent: View, elevation: Float)

    fun setAppbarScrollFlags(flags: Int)

    /**
     * The fab is nullable, and onFabClicked receives the bound MainFab.
     */
    fun bindMainFab(lifecycleOwner: LifecycleOwner, fab: MainFab?, onFabClicked: (fab: MainFab) -> Unit)

    fun getToolbarContainer(): Toolbar

    fun getMainFabContainer(): MainFabContainer

    fun setStatusBarColor(@ColorInt colorInt: Int)

    fun setStatusBarIconLightMode(isLightMode: Boolean)

    fun setOnApplyTopInsetsListener(listener: OnApplyTopInsetsListener?)

    fun navigateToFirstMainScreen()

    fun getMainNavController(): NavController

    /**
     * Declared as a fun interface so that a Kotlin lambda can be passed to
     * setOnApplyTopInsetsListener.
     */
    fun interface OnApplyTopInsetsListener {
        fun onApplyTopInsets(topInsets: Int)
    }
}
