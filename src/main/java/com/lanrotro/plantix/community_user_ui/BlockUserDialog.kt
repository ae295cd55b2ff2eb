/*
 * Shows a Material confirmation dialog that asks whether to block a named user, and runs the
 * caller's callback only when the positive button is tapped.
 */
package com.lanrotro.plantix.community_user_ui

import android.content.Context
import android.view.LayoutInflater
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanrotro.plantix.community_user_ui.databinding.DialogConfirmBlockUserLayoutBinding
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.ui.R as UiR

object BlockUserDialog {

    fun show(
        context: Context,
        userName: String,
        onBlockClicked: () -> Unit
    ) {
        val dialogBuilder = MaterialAlertDialogBuilder(context, UiR.style.M3_MaterialAlertDialog)
        val viewBinding = DialogConfirmBlockUserLayoutBinding.inflate(LayoutInflater.from(context))
        // The user name is passed as the format argument of the title string resource.
        viewBinding.title.text = context.getString(R.string.dialog_block_user_title, userName)
        dialogBuilder.setView(viewBinding.root)
            .setPositiveButton(R.string.action_block_user) { _, _ -> onBlockClicked() }
            .setNegativeButton(R.string.action_cancel) { _, _ -> }
            .show()
    }
}
