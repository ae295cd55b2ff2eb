/*
 * Turns every piece of a TextView's text written between angle brackets into a link that opens in
 * a Custom Tab. getTransformation runs Linkify on the view and swaps each URLSpan it produces for
 * a ChromeTabURLSpan. A click tries three handlers in order: the optional handleUrlClick callback,
 * then CustomTabsHelper.openCustomTab, then the plain URLSpan behaviour.
 */
package com.lanrotro.plantix.chrome_tabs

import android.graphics.Rect
import android.net.Uri
import android.text.Spannable
import android.text.TextPaint
import android.text.method.TransformationMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import java.util.regex.Pattern

class ChromeTabTransformationMethod(val handleUrlClick: ((String) -> Boolean)? = null) : TransformationMethod {

    override fun getTransformation(source: CharSequence?, view: View?): CharSequence? {
        if (view is TextView) {
            // The pattern is non-greedy, so "<a> and <b>" gives two links, not one link spanning
            // both.
            Linkify.addLinks(view, Pattern.compile("<(.*?)>"), null)
            if (view.text != null && view.text is Spannable) {
                val toSpannable = view.text as Spannable
                val spans = toSpannable.getSpans(
                    0,
                    view.length(),
                    URLSpan::class.java
                )
                for (span in spans.reversedArray()) {
                    // Start, end and url are read before removeSpan, because once a span is
                    // detached its positions are reported as -1.
                    val start = toSpannable.getSpanStart(span)
                    val end = toSpannable.getSpanEnd(span)
                    val url = span.url
                    toSpannable.removeSpan(span)
                    // With exclusive-exclusive flags, text typed right next to a link does not
                    // become part of it.
                    toSpannable.setSpan(
                        ChromeTabURLSpan(url),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                return toSpannable
            }
        }
        // Reached when the view is not a TextView or its text is not Spannable, so the text comes
        // back unchanged.
        return source
    }

    override fun onFocusChanged(
        view: View?,
        sourceText: CharSequence?,
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        // Do nothing by default
    }

    inner class ChromeTabURLSpan(val url: String) : URLSpan(url) {

        override fun onClick(widget: View) {
            // A null callback counts as "not handled", so the Custom Tab path runs.
            val clickHandled = handleUrlClick != null && handleUrlClick.invoke(url)
            if (!clickHandled) {
                val context = widget.context
                val uri = Uri.parse(url)
                val chromeTabsOpened = CustomTabsHelper.openCustomTab(context, uri)
                // Used when no Custom Tabs package exists.
                if (!chromeTabsOpened) {
                    super.onClick(widget)
                }
            }
        }

        /**
         * Keeps the theme's link colour but drops the default underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }
}
