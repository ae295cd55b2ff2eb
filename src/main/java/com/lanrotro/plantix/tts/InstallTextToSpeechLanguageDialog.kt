package com.lanrotro.plantix.tts

import android.content.ActivityNotFoundException
import android.content.Intent
import android.speech.tts.TextToSpeech
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.lanrotro.plantix.res.R

/**
 * Asks the user to install the voice data of the app language; [onClosed] runs when the dialog
 * goes away, so the caller can set up text-to-speech again.
 */
object InstallTextToSpeechLanguageDialog {

    fun show(fragment: Fragment, onClosed: () -> Unit) {
        val context = fragment.requireContext()
        AlertDialog.Builder(context)
            .setTitle(R.string.tts_install_language_title)
            .setMessage(R.string.tts_install_language_message)
            .setPositiveButton(R.string.tts_install_language_install) { _, _ ->
                try {
                    fragment.startActivity(Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA))
                } catch (e: ActivityNotFoundException) {
                    // No engine offers an install screen; the setup is tried again anyway.
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { onClosed() }
            .show()
    }
}
