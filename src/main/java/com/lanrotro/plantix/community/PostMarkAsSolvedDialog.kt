package com.lanrotro.plantix.community

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanrotro.plantix.res.R

/**
 * Explains marking a comment as the answer, shown the first time; [onConfirmed] runs only on the
 * positive button.
 */
object PostMarkAsSolvedDialog {

    fun show(context: Context, onConfirmed: () -> Unit) {
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.community_people_mark_as_solved_title)
            .setMessage(R.string.community_people_mark_as_solved_message)
            .setPositiveButton(R.string.action_ok) { _, _ -> onConfirmed() }
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }
}
