/*
 * Shows a popup menu anchored to the given view, built from a menu resource on each show call and
 * forced to display item icons. The popup is themed through a ContextThemeWrapper with the shared
 * base theme, and every selected item is passed to the caller's lambda.
 */
package com.lanrotro.plantix.profit_calculator.ui

import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import com.lanrotro.plantix.profit_calculator.R
import com.lanrotro.plantix.ui.R as UiR

/**
 * The overflow menu of the crops head: it offers deleting crops.
 */
internal class FinancialOverviewCropItemMenu(private val anchor: View) {

    fun show(onMenuItemSelected: (MenuItem?) -> Unit) {
        val context = anchor.context
        val menuBuilder = MenuBuilder(context)
        menuBuilder.setCallback(object : MenuBuilder.Callback {
            override fun onMenuModeChange(menu: MenuBuilder) {}
            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                onMenuItemSelected.invoke(item)
                // Returning false leaves the item to the menu's default handling after the lambda
                // has run.
                return false
            }
        })
        MenuInflater(context).inflate(R.menu.menu_financial_overview_crops, menuBuilder)
        val menuHelper = MenuPopupHelper(
            ContextThemeWrapper(context, UiR.style.Base_Theme_M3),
            menuBuilder,
            anchor
        )
        menuHelper.setForceShowIcon(true)
        menuHelper.show()
    }
}
