package com.lanrotro.plantix.tts_media_player.ui

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.widget.TextView

/** Marks a part of a text that is read aloud. */
private class SpeakSpan : CharacterStyle() {
    var spoken: Boolean = false

    override fun updateDrawState(tp: TextPaint) {
        if (spoken) {
            tp.bgColor = SPOKEN_COLOR
        }
    }
}

private val SPOKEN_COLOR = Color.argb(0x40, 0x00, 0xA8, 0x6B)

private fun TextView.spannableText(): Spannable {
    val current = text
    if (current is Spannable) return current
    val spannable = SpannableString(current)
    setText(spannable, TextView.BufferType.SPANNABLE)
    return text as Spannable
}

/** Removes the read-aloud parts from the text. */
fun TextView.clearSpeakSpans() {
    val spannable = text as? Spannable ?: return
    spannable.getSpans(0, spannable.length, SpeakSpan::class.java).forEach { spannable.removeSpan(it) }
    invalidate()
}

/** Marks [parts] (character ranges of the text) as the parts read aloud. */
fun TextView.setupSpeakSpans(parts: List<IntRange>) {
    clearSpeakSpans()
    val spannable = spannableText()
    parts.forEach { range ->
        val start = range.first.coerceIn(0, spannable.length)
        val end = (range.last + 1).coerceIn(start, spannable.length)
        if (start < end) {
            spannable.setSpan(SpeakSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    invalidate()
}

/** Highlights the read-aloud parts in [spokenParts]; all others are shown plain. */
fun TextView.updateSpans(spokenParts: List<IntRange>?) {
    val spannable = text as? Spannable ?: return
    spannable.getSpans(0, spannable.length, SpeakSpan::class.java).forEach { span ->
        val start = spannable.getSpanStart(span)
        span.spoken = spokenParts?.any { it.first <= start && start <= it.last } == true
    }
    // Span state changes are not seen by the layout, so the text is set again.
    setText(spannable, TextView.BufferType.SPANNABLE)
}
