package com.lanrotro.plantix.diagnosis.dialog

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanrotro.plantix.res.R

/**
 * Asks before a diagnosis is deleted; [onDelete] runs only on the delete button.
 */
object DeleteDiagnosisDialog {

    fun show(context: Context, onDelete: () -> Unit) {
        MaterialAlertDialogBuilder(context)
            .setMessage(R.string.diagnosis_gallery_delete_image_message)
            .setNegativeButton(R.string.action_cancel, null)
            .setPositiveButton(R.string.action_delete) { _, _ -> onDelete() }
            .show()
    }
}
