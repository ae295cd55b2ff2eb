/*
 * Shows a dialog with no title that closes when its one button is tapped. Once its view is
 * created, it widens its window to the display width minus a 42 dp margin, and its height wraps
 * its content. Callers open it through the companion's show, which creates a new instance and
 * passes the class name as the fragment tag.
 */
package com.lanrotro.plantix.pathogen.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lanrotro.plantix.pathogen.R
import com.lanrotro.plantix.pathogen.databinding.DialogPathogenDetailsNotTranslatedBinding
import com.lanrotro.plantix.ui.R as UiR
import com.lanrotro.plantix.ui.utils.dpToPx
import com.lanrotro.plantix.ui.utils.viewBinding

class PathogenNotTranslatedDialog : DialogFragment(R.layout.dialog_pathogen_details_not_translated) {

    val binding by viewBinding(DialogPathogenDetailsNotTranslatedBinding::bind)

    init {
        // setStyle runs in the initializer so the style is set before the dialog is built.
        setStyle(STYLE_NO_TITLE, UiR.style.Base_Theme_DialogFragmentTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        maximizeWidth()
        binding.button.setOnClickListener { dismiss() }
    }

    /**
     * Does nothing when there is no dialog window.
     */
    private fun maximizeWidth() {
        dialog?.window?.let { window ->
            val layoutParams = WindowManager.LayoutParams()
            // Copying the current attributes first means only the width and height change.
            layoutParams.copyFrom(window.attributes)
            val displayWidthPx = resources.displayMetrics.widthPixels
            // For example, if 42 dp comes to 110 px, a 1080 px wide display gives a 970 px wide
            // dialog.
            layoutParams.width = displayWidthPx - 42.dpToPx.toInt()
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }
    }

    companion object {

        fun show(fragmentManager: FragmentManager) {
            PathogenNotTranslatedDialog().show(fragmentManager, "PathogenNotTranslatedDialog")
        }
    }
}
