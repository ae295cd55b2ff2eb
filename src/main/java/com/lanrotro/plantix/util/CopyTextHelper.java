/*
 * Puts plain text on the system clipboard through the application context, so no Activity is
 * needed.
 */
package com.lanrotro.plantix.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lanrotro.plantix.App;

public class CopyTextHelper {
    /**
     * The text also serves as the clip's label.
     */
    public static void copyTextToClipboard(CharSequence text) {
        copyTextToClipboard(text, text);
    }

    public static void copyTextToClipboard(CharSequence label, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) App.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, the copy is skipped without any error.
        if(clipboard != null) {
            ClipData clip = ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(clip);
        }
    }
}
