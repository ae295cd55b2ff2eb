package com.lanrotro.plantix.core.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Puts plain text on the system clipboard; the text is its own label.
 */
object CopyTextHelper {

    @JvmStatic
    fun copyTextToClipboard(context: Context, text: CharSequence) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}

fun copyTextToClipboard(context: Context, text: CharSequence) = CopyTextHelper.copyTextToClipboard(context, text)
