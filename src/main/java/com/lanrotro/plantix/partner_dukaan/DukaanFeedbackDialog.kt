package com.lanrotro.plantix.partner_dukaan

import android.app.Activity
import android.content.Intent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanrotro.plantix.res.R

/**
 * Asked once after the user spent time in the shop: opens the shop feedback screen, or is
 * dismissed.
 */
object DukaanFeedbackDialog {

    fun show(activity: Activity) {
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.dukaan_feedback_title)
            .setMessage(R.string.dukaan_feedback_text)
            .setPositiveButton(R.string.dukaan_feedback_give_feedback) { dialog, _ ->
                dialog.dismiss()
                activity.startActivity(Intent(activity, DukaanFeedbackActivity::class.java))
            }
            .setNegativeButton(R.string.action_not_now) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
