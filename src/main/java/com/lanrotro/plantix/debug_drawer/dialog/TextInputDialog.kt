package com.lanrotro.plantix.debug_drawer.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.lanrotro.plantix.debug_drawer.databinding.DebugTextInputBinding

/**
 * Debug dialog with one text field. A press of the button hands the text to onInput; a returned
 * message is shown as the field's error and keeps the dialog open, null clears the error (the
 * callback dismisses the dialog itself when it is done).
 */
object TextInputDialog {

    fun show(
        context: Context,
        title: CharSequence,
        message: CharSequence? = null,
        hint: CharSequence? = null,
        onInput: (dialog: DialogInterface, text: String) -> String?
    ): AlertDialog {
        val binding = DebugTextInputBinding.inflate(LayoutInflater.from(context))
        binding.debugMessage.text = message
        binding.debugMessage.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.debugTextLayout.hint = hint
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setView(binding.root)
            .show()
        binding.button.setOnClickListener {
            binding.debugTextLayout.error = onInput(dialog, binding.debugTextInput.text?.toString().orEmpty())
        }
        return dialog
    }
}
