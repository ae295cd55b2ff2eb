/*
 * Shows a themed confirmation dialog with a single checkbox item and hands the checkbox state to
 * the caller only when the exit button is pressed. The checkbox listener writes a local flag that
 * the positive-button callback reads later. Cancelling dismisses the dialog without invoking the
 * callback.
 */
package com.lanrotro.plantix.ui

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanrotro.plantix.res.R

object ExitAppDialog {

    @JvmStatic
    fun show(context: Context, onExitClicked: (checkboxChecked: Boolean) -> Unit) {
        // Starts unchecked and also supplies the initial state of the single checkbox item below.
        var checkBoxChecked = false
        MaterialAlertDialogBuilder(ContextThemeWrapper(context, com.lanrotro.plantix.ui.R.style.Base_Theme))
            .setTitle(R.string.exit_app_dialog_title)
            .setMultiChoiceItems(
                arrayOf(context.getString(R.string.exit_app_dialog_message)),
                booleanArrayOf(checkBoxChecked)
            ) { _, _, isChecked ->
                checkBoxChecked = isChecked
            }
            .setNegativeButton(R.string.action_cancel, null)
            .setPositiveButton(R.string.action_exit) { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed before the callback runs, and the callback gets the last
                // state the checkbox reported.
                onExitClicked(checkBoxChecked)
            }
            .show()
    }
}
