package com.lanrotro.plantix.community

import android.content.Context
import android.content.DialogInterface
import android.text.InputType
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.youtube_ui.YoutubeVideoLinkHelper

/**
 * Asks for the YouTube link of a post's video. Only a link a video id can be read from is passed
 * to onInputConfirmed; any other input keeps the dialog open with an error.
 */
object CommunityVideoUrlInputDialog {

    @Suppress("UNUSED_PARAMETER")
    fun show(
        fragmentManager: FragmentManager,
        context: Context,
        prefillText: String?,
        onInputConfirmed: (String) -> Unit,
    ) {
        val input = TextInputEditText(context)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        input.setText(prefillText)
        val dialog = MaterialAlertDialogBuilder(context)
            .setTitle(R.string.compose_post_add_video)
            .setView(input)
            .setPositiveButton(R.string.action_ok, null)
            .setNegativeButton(R.string.action_cancel, null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                val videoUrl = input.text?.toString()?.trim().orEmpty()
                if (YoutubeVideoLinkHelper.isValidYoutubeUrl(videoUrl)) {
                    onInputConfirmed(videoUrl)
                    dialog.dismiss()
                } else {
                    input.error = context.getString(R.string.community_video_url_invalid)
                }
            }
        }
        dialog.show()
    }
}
