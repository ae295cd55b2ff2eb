/*
 * Shows a full-screen info dialog whose title names an active ingredient, with the name set in a
 * medium-weight font. Callers use the companion show, which puts the name into the arguments
 * bundle. onViewCreated reads it back, so a dialog created without that argument fails there. Both
 * buttons only dismiss it.
 */
package com.lanrotro.plantix.pesticides.dialog

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lanrotro.plantix.pesticides.R
import com.lanrotro.plantix.pesticides.databinding.DialogPesticideInfoBinding
import com.lanrotro.plantix.ui.utils.asSpan
import com.lanrotro.plantix.ui.utils.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint(DialogFragment::class)
class PesticideInfoDialog : Hilt_PesticideInfoDialog(R.layout.dialog_pesticide_info) {

    val binding: DialogPesticideInfoBinding by viewBinding(DialogPesticideInfoBinding::bind)

    /**
     * This runs in the constructor so that the theme is set before the dialog is built.
     */
    init {
        setStyle(STYLE_NORMAL, com.lanrotro.plantix.ui.R.style.Base_Theme_M3_DialogFragmentTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs once the dialog window exists, so the dialog fills the screen instead of
        // wrapping its content.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)

        // Throws IllegalStateException with this message when the dialog was not created through
        // show.
        val activeIngredientName: String = checkNotNull(
            requireArguments().getString("KEY_ACTIVE_INGREDIENT")
        ) {
            "No `KEY_ACTIVE_INGREDIENT` set."
        }

        val titleFormat = getString(com.lanrotro.plantix.res.R.string.pesticide_info_dialog_product_title)
        val titleTextView = binding.title
        val titleText = String.format(Locale.getDefault(), titleFormat, activeIngredientName)
        val styledTitleString = SpannableString(titleText)
        // The ingredient name is inserted where the "%s" placeholder sits in the format.
        val ingredientTextStart = titleFormat.indexOf("%s")
        // Applies the medium font to the name only. For a format "About %s" and the name "Sulfur",
        // the span covers indexes 6 to 12 of the formatted title.
        styledTitleString.setSpan(
            ResourcesCompat.getFont(requireContext(), com.lanrotro.plantix.ui.R.font.noto_sans_medium)
                ?.asSpan(),
            ingredientTextStart,
            ingredientTextStart + activeIngredientName.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        titleTextView.text = styledTitleString

        // dismissAllowingStateLoss still works after the host has saved its state, where a plain
        // dismiss would throw.
        binding.button.setOnClickListener { dismissAllowingStateLoss() }
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        // Lets the body text scroll inside its own view.
        binding.text.movementMethod = ScrollingMovementMethod()
    }

    companion object {

        fun show(fragmentManger: FragmentManager, activeIngredient: String) {
            PesticideInfoDialog().apply {
                arguments = Bundle().apply {
                    putString("KEY_ACTIVE_INGREDIENT", activeIngredient)
                }
            }.show(fragmentManger, "PesticideInfoDialog")
        }
    }
}
