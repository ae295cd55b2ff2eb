/*
 * Reads each Material color role from the current theme and turns it into a text row that uses the
 * role's color as its background and the paired color for its text. COLOR_ROLES lists the label,
 * the background attribute and the text attribute of each row. onCreateView maps that list, in
 * order, into rows and passes them to examplePage under one title.
 */
package com.lanrotro.plantix.debug.material3.examples

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.R
import com.google.android.material.color.MaterialColors
import com.lanrotro.plantix.ui.utils.dpToPx

/**
 * The theme's Material 3 color roles, each shown as a swatch with its on-color text and hex value.
 */
class ColorMapFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = 12.dpToPx.toInt()
        // Destructures each Triple into its label, color attribute and text color attribute.
        val swatches = COLOR_ROLES.map { (name, colorAttr, onColorAttr) ->
            TextView(context).apply {
                // Falls back to 0, which is fully transparent black, if the theme does not resolve
                // the attribute; the label then reads #00000000.
                val color = MaterialColors.getColor(context, colorAttr, 0)
                setBackgroundColor(color)
                setTextColor(MaterialColors.getColor(context, onColorAttr, 0))
                // %08X prints the ARGB int as eight uppercase hex digits with alpha first, so
                // 0xFF112233 shows as #FF112233.
                text = "$name #%08X".format(color)
                setPadding(padding, padding, padding, padding)
            }
        }
        return examplePage(context, "Color roles" to swatches)
    }

    private companion object {
        /**
         * Eleven rows in display order. The outline row uses colorSurface for its text.
         */
        val COLOR_ROLES = listOf(
            Triple("primary", R.attr.colorPrimary, R.attr.colorOnPrimary),
            Triple("primaryContainer", R.attr.colorPrimaryContainer, R.attr.colorOnPrimaryContainer),
            Triple("secondary", R.attr.colorSecondary, R.attr.colorOnSecondary),
            Triple("secondaryContainer", R.attr.colorSecondaryContainer, R.attr.colorOnSecondaryContainer),
            Triple("tertiary", R.attr.colorTertiary, R.attr.colorOnTertiary),
            Triple("tertiaryContainer", R.attr.colorTertiaryContainer, R.attr.colorOnTertiaryContainer),
            Triple("error", R.attr.colorError, R.attr.colorOnError),
            Triple("errorContainer", R.attr.colorErrorContainer, R.attr.colorOnErrorContainer),
            Triple("surface", R.attr.colorSurface, R.attr.colorOnSurface),
            Triple("surfaceVariant", R.attr.colorSurfaceVariant, R.attr.colorOnSurfaceVariant),
            Triple("outline", R.attr.colorOutline, R.attr.colorSurface),
        )
    }
}
