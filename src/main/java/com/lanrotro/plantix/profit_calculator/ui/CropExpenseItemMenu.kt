/*
 * Shows a popup menu anchored to a view, built from a fixed menu resource and themed with a
 * Material 3 base style. Each item the user picks is handed to the caller's lambda.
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

internal class CropExpenseItemMenu(private val anchor: View) {

    fun show(onMenuItemSelected: (MenuItem) -> Unit) {
        val context = anchor.context
        val menuBuilder = MenuBuilder(context)
        menuBuilder.setCallback(object : MenuBuilder.Callback {
            override fun onMenuModeChange(menu: MenuBuilder) {}
            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                onMenuItemSelected.invoke(item)
                // Returning false reports the selection as unhandled to the menu builder, after
                // the caller's lambda has already run.
                return false
            }
        })
        MenuInflater(context).inflate(R.menu.menu_crop_expense_item, menuBuilder)
        val menuHelper = MenuPopupHelper(
            ContextThemeWrapper(context, UiR.style.Base_Theme_M3),
            menuBuilder,
            anchor
        )
        // Icons declared in the menu resource are shown, which a popup otherwise leaves out.
        menuHelper.setForceShowIcon(true)
        menuHelper.show()
    }
}
