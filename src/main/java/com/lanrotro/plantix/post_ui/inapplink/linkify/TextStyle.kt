package com.lanrotro.plantix.post_ui.inapplink.linkify

import android.content.Context

/**
 * Style of a tag link in a community text, between [start] and [end] (both inclusive).
 */
interface TextStyle {
    val start: Int
    val end: Int
    val clickListener: OnLinkClickListener

    /** The token with its tag character in front. */
    fun terminateToken(original: CharSequence): CharSequence

    fun applyLinkStyleTo(context: Context, tokenizedLinkText: CharSequence): CharSequence

    fun interface OnLinkClickListener {
        fun onLinkClicked()
    }

    /** Orders styles by ascending start. */
    class StyleComparator : Comparator<TextStyle> {
        override fun compare(o1: TextStyle, o2: TextStyle): Int = o1.start.compareTo(o2.start)
    }
}
