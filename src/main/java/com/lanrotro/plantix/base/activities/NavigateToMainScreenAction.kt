/*
 * A deferred navigation step: when invoked, it navigates the main activity's nav controller to the
 * screen's destination id, passing the optional arguments.
 */
package com.lanrotro.plantix.base.activities

import android.os.Bundle
import com.lanrotro.plantix.base.navigation.MainScreen

class NavigateToMainScreenAction(
    private val activity: MainActivity,
    private val mainScreen: MainScreen,
    private val arguments: Bundle?
) : () -> Unit {
    override fun invoke() {
        activity.navController.navigate(mainScreen.id, arguments)
    }
}
