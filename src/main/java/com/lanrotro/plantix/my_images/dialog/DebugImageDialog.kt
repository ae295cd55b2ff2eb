package com.lanrotro.plantix.my_images.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageGallery

/**
 * Debug dialog (alpha flavor) that shows what is stored for one diagnosis image.
 */
class DebugImageDialog(private val context: Context, private val image: DiagnosisImageGallery) {

    fun show() {
        AlertDialog.Builder(context)
            .setTitle(image.imageId)
            .setMessage(image.toString())
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
