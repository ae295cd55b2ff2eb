package com.lanrotro.plantix.post_ui.inapplink.autocomplete

import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher

/**
 * Keeps tags whole: an edit inside a tag removes the tag. In input mode 0 (typing) its remaining
 * text goes too; in mode 1 (the edit text replacing a token) only the tag mark is dropped.
 */
class TagSpanTextWatcher : TextWatcher {
    private var textInputMode = 0
    private val editedSpans = mutableListOf<TagSpan>()

    fun setTextInputMode(mode: Int) {
        textInputMode = mode
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        editedSpans.clear()
        if (s !is Spanned) return
        val end = start + count
        for (span in s.getSpans(start, end, TagSpan::class.java)) {
            val spanStart = s.getSpanStart(span)
            val spanEnd = s.getSpanEnd(span)
            // Removed text overlapping part of the tag, or text inserted strictly inside it. A change
            // covering the whole tag (setText) carries the tag over or drops it with its text.
            val touched = if (count > 0) {
                start < spanEnd && end > spanStart && !(start <= spanStart && end >= spanEnd)
            } else {
                start in (spanStart + 1) until spanEnd
            }
            if (touched) editedSpans.add(span)
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        if (editedSpans.isEmpty()) return
        val spans = editedSpans.toList()
        editedSpans.clear()
        for (span in spans) {
            val start = s.getSpanStart(span)
            val end = s.getSpanEnd(span)
            s.removeSpan(span)
            if (textInputMode == 0 && start in 0 until end) {
                s.delete(start, end)
            }
        }
    }
}
