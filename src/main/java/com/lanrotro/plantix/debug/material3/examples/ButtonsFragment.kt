/*
 * Builds four rows of buttons through one local helper and lays them out with examplePage. The
 * styles differ only in how the MaterialButton is constructed: with the plain context, with a
 * theme overlay wrapped around the context, or with a style attribute passed as defStyleAttr.
 */
package com.lanrotro.plantix.debug.material3.examples

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.R
import com.google.android.material.button.MaterialButton

/**
 * The Material 3 buttons: filled, tonal, outlined and text, each enabled and disabled.
 */
class ButtonsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Calls create twice, so each row gets two new buttons, and the second of them is
        // disabled.
        fun buttons(create: () -> MaterialButton) = listOf(
            create().apply { text = "Enabled" },
            create().apply {
                text = "Disabled"
                isEnabled = false
            },
        )
        // R here is the Material library's; the app's R is written out in full for the tonal
        // overlay.
        return examplePage(
            context,
            "Filled" to buttons { MaterialButton(context) },
            "Tonal" to buttons { MaterialButton(ContextThemeWrapper(context, com.lanrotro.plantix.R.style.ThemeOverlay_M3_TonalButton)) },
            "Outlined" to buttons { MaterialButton(context, null, R.attr.materialButtonOutlinedStyle) },
            "Text" to buttons { MaterialButton(context, null, R.attr.borderlessButtonStyle) },
        )
    }
}
