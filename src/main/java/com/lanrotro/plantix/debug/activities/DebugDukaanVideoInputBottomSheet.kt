package com.lanrotro.plantix.debug.activities

import android.content.Context
import android.text.InputType
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory

/**
 * Debug input for one promoted video: product id, YouTube link, thumbnail link, category and
 * length in seconds. Save hands the values to onDone; an empty link keeps the sheet open.
 */
object DebugDukaanVideoInputBottomSheet {

    fun show(
        context: Context,
        productId: String? = null,
        youtubeUrl: String? = null,
        thumbnailUrl: String? = null,
        dukaanProductCategory: DukaanProductCategory? = null,
        videoDurationSec: Long? = null,
        onDone: (
            productId: String?,
            youtubeUrl: String,
            thumbnailUrl: String?,
            productCategory: DukaanProductCategory?,
            videoDurationSec: Long,
        ) -> Unit,
    ) {
        val dialog = BottomSheetDialog(context)
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        fun input(hint: String, value: String?, type: Int = InputType.TYPE_CLASS_TEXT) =
            EditText(context).apply {
                this.hint = hint
                inputType = type
                setText(value)
                layout.addView(this)
            }

        val productIdInput = input("Product id", productId)
        val youtubeUrlInput = input("YouTube video URL", youtubeUrl, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI)
        val thumbnailUrlInput = input("Thumbnail URL", thumbnailUrl, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI)
        val durationInput = input("Video duration (sec)", videoDurationSec?.toString(), InputType.TYPE_CLASS_NUMBER)
        // The first entry stands for no category.
        val categories = listOf<DukaanProductCategory?>(null) + DukaanProductCategory.values()
        val categorySpinner = Spinner(context).apply {
            adapter = ArrayAdapter(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                categories.map { it?.key ?: "No category" },
            )
            setSelection(categories.indexOf(dukaanProductCategory))
            layout.addView(this)
        }
        layout.addView(MaterialButton(context).apply {
            text = "Save"
            setOnClickListener {
                val url = youtubeUrlInput.text.toString().trim()
                if (url.isEmpty()) {
                    youtubeUrlInput.error = "Required"
                    return@setOnClickListener
                }
                onDone(
                    productIdInput.text.toString().trim().ifEmpty { null },
                    url,
                    thumbnailUrlInput.text.toString().trim().ifEmpty { null },
                    categories[categorySpinner.selectedItemPosition],
                    durationInput.text.toString().toLongOrNull() ?: 0L,
                )
                dialog.dismiss()
            }
        })
        dialog.setContentView(layout)
        dialog.show()
    }
}
