/*
 * Builds Material snackbars styled as success messages: a custom background, a tinted checkmark
 * before the text, the body text style, and 16dp side and bottom margins. The string-resource
 * overload resolves the text and delegates to the CharSequence overload, which does all the
 * styling. The two public bind helpers restyle any given TextView, and the snackbar applies the
 * drawable first and the text appearance second.
 */
package com.lanrotro.plantix.diagnosis.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.Snackbar
import com.lanrotro.plantix.diagnosis.R
import com.lanrotro.plantix.res.R as ResR
import com.lanrotro.plantix.ui.R as ResourceR
import com.lanrotro.plantix.ui.utils.getDpToPx

object DiagnosisSnackbar {

    fun makeSuccessBar(view: View, @StringRes stringRes: Int, duration: Int): Snackbar {
        return makeSuccessBar(view, view.resources.getString(stringRes), duration)

    }

    fun makeSuccessBar(view: View, text: CharSequence, duration: Int): Snackbar {
        val snackbar = Snackbar.make(view, text, duration)

        val snackbarView = snackbar.view
        snackbarView.setBackgroundResource(R.drawable.snackbar_background)

        // The !! throws if the Material text view is missing, instead of silently skipping the
        // styling.
        val textView: TextView = snackbarView.findViewById(MaterialR.id.snackbar_text)!!
        bindTextDrawable(textView)
        bindTextAppearance(textView)

        (snackbarView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(
                16.getDpToPx().toInt(),
                it.topMargin,
                16.getDpToPx().toInt(),
                16.getDpToPx().toInt(),
            )
            snackbarView.layoutParams = it
        }

        return snackbar
    }

    fun bindTextAppearance(textView: TextView) {
        // The style is applied first so that the explicit text_primary color set next overrides
        // any color from the style.
        TextViewCompat.setTextAppearance(textView, ResourceR.style.TextAppearance_Body2)
        textView.setTextColor(
            ContextCompat.getColor(
                textView.context,
                ResourceR.color.text_primary
            )
        )
        textView.includeFontPadding = false
        // This cast is unchecked, so params that are not MarginLayoutParams throw
        // ClassCastException. Setting the start margin to 0 removes any leading gap.
        textView.layoutParams = (textView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            MarginLayoutParamsCompat.setMarginStart(this, 0)
        }
    }

    fun bindTextDrawable(textView: TextView) {
        val drawable: Drawable? = ContextCompat.getDrawable(
            textView.context,
            ResR.drawable.ic_checkmark_filling
        )
        // Wrapping makes the drawable tintable. If getDrawable returns null, the text gets no
        // start icon.
        val tintedDrawable = drawable?.let { DrawableCompat.wrap(it) }?.also { t ->
            DrawableCompat.setTint(
                t,
                ContextCompat.getColor(textView.context, ResourceR.color.text_primary)
            )
            // Compound drawables passed to setCompoundDrawablesRelative need explicit bounds, here
            // 20dp by 20dp.
            t.setBounds(0, 0, 20.getDpToPx().toInt(), 20.getDpToPx().toInt())
        }
        textView.compoundDrawablePadding = 8.getDpToPx().toInt()
        textView.setCompoundDrawablesRelative(
            tintedDrawable,
            null,
            null,
            null
        )
    }
}
