/*
 * Parses HTML from string and plural resources in legacy mode, returning styled Spanned text or,
 * in one case, plain text.
 */
package com.lanrotro.plantix.ui.utils

import android.content.Context
import android.content.res.Resources
import android.text.Spanned
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

fun Context.getStringFromHtml(@StringRes htmlResId: Int): Spanned =
    HtmlCompat.fromHtml(getString(htmlResId), HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * The string resource's text with its HTML markup removed.
 */
fun getStringFromHtml(res: Resources, @StringRes htmlResId: Int): String =
    HtmlCompat.fromHtml(res.getString(htmlResId), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

/**
 * The format arguments are inserted before parsing, so any markup they contain is interpreted as
 * well.
 */
fun Resources.getQuantityStringFromHtml(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any): Spanned =
    HtmlCompat.fromHtml(getQuantityString(id, quantity, *formatArgs), HtmlCompat.FROM_HTML_MODE_LEGACY)
