/*
 * Builds an alert dialog from the export layout and checks the typed address locally before asking
 * the activity-scoped view model to send it. The LiveData the view model returns moves the dialog
 * either to a confirmation state, with the field locked and the send button left disabled, or back
 * to an editable state showing an error.
 */
package com.lanrotro.plantix.community_account

import android.util.Patterns
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lanrotro.plantix.community_account.databinding.DialogExportUserDataBinding
import com.lanrotro.plantix.res.R

/**
 * Asks for the email the user's data export is sent to and sends the request
 * (ExportUserDataViewModel). An invalid address shows an error on the field.
 */
object ExportUserDataDialog {

    fun show(activity: AppCompatActivity): AlertDialog {
        // Scoped to the activity, so every call on the same activity reuses one view model.
        val viewModel = ViewModelProvider(activity)[ExportUserDataViewModel::class.java]
        val view = LayoutInflater.from(activity).inflate(com.lanrotro.plantix.community_account.R.layout.dialog_export_user_data, null)
        val binding = DialogExportUserDataBinding.bind(view)
        val dialog = MaterialAlertDialogBuilder(activity)
            .setView(binding.root)
            .create()
        binding.dialogTitle.setText(R.string.action_export_account)
        binding.dialogText.setText(R.string.profile_edit_export_account_message)
        binding.cancelButton.setOnClickListener { dialog.dismiss() }
        binding.sendRequestBtn.setOnClickListener {
            val email = binding.emailInput.text?.toString()?.trim().orEmpty()
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                binding.enterEmailInputLayout.error = activity.getString(R.string.sign_in_error_email_invalid)
                return@setOnClickListener
            }
            binding.enterEmailInputLayout.error = null
            // Disabled while the request is pending, so repeated taps cannot send it twice.
            binding.sendRequestBtn.isEnabled = false
            // The activity is the lifecycle owner, so the result still arrives after the dialog is
            // dismissed, for as long as the activity is started.
            viewModel.requestAccountDataExport(email).observe(activity) { sent ->
                if (sent) {
                    binding.dialogText.setText(R.string.profile_edit_export_request_message)
                    binding.enterEmailInputLayout.isEnabled = false
                } else {
                    binding.enterEmailInputLayout.error = activity.getString(R.string.error_unexpected_try_again)
                    binding.sendRequestBtn.isEnabled = true
                }
            }
        }
        dialog.show()
        return dialog
    }
}
