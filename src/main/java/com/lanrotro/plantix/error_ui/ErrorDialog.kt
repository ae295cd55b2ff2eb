/*
 * Builds and shows an AlertDialog for a failure type, filling a custom view with the icon and
 * texts from FailureTypePresentation and returning the dialog so callers can keep or dismiss it.
 * Both public entry points only resolve a Context and hand over to the private show.
 */
package com.lanrotro.plantix.error_ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.res.R

/**
 * Shows a failure as a dialog with the icon, texts and button of its [FailureTypePresentation].
 * The callback gets [Action.BUTTON_CLICK] for the button and [Action.BACK_PRESS] when the dialog is
 * cancelled (back press); the dialog is closed in both cases.
 */
object ErrorDialog {

    enum class Action {
        BUTTON_CLICK,
        BACK_PRESS
    }

    @JvmStatic
    fun show(activity: FragmentActivity, failureType: FailureType, onAction: (Action) -> Unit): AlertDialog {
        // The cast picks the private Context overload; without it this call would resolve to
        // itself and recurse.
        return show(activity as Context, failureType, onAction)
    }

    @JvmStatic
    fun show(fragment: Fragment, failureType: FailureType, onAction: (Action) -> Unit): AlertDialog {
        return show(fragment.requireContext(), failureType, onAction)
    }

    private fun show(context: Context, failureType: FailureType, onAction: (Action) -> Unit): AlertDialog {
        val presenter = FailureTypePresentation.get(failureType)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_error, null, false)
        ViewCompat.requireViewById<ImageView>(view, R.id.image).setImageResource(presenter.iconRes)
        ViewCompat.requireViewById<TextView>(view, R.id.title).setText(presenter.titleTextRes)
        ViewCompat.requireViewById<TextView>(view, R.id.message).setText(presenter.descriptionTextRes)
        val button = ViewCompat.requireViewById<Button>(view, R.id.button)
        button.setText(presenter.actionTextRes)

        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .setCancelable(true)
            .setOnCancelListener { onAction(Action.BACK_PRESS) }
            .create()
        // Back press still cancels, but a touch outside does not, so no callback fires for it.
        dialog.setCanceledOnTouchOutside(false)
        // Set after create because it needs the dialog; dismissing does not run the cancel
        // listener, so a click reports only BUTTON_CLICK.
        button.setOnClickListener {
            dialog.dismiss()
            onAction(Action.BUTTON_CLICK)
        }
        dialog.show()
        return dialog
    }
}
