package com.lanrotro.plantix.util;

import android.graphics.Rect;
import android.text.Spannable;
import android.text.method.TransformationMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Lets the links of a TextView open in a custom tab ({@link CustomTabsURLSpan}); the optional
 * listener hears each link click as well.
 */
public class LinkTransformationMethod implements TransformationMethod {

    @Nullable
    private final View.OnClickListener onClickListener;

    public LinkTransformationMethod() {
        this(null);
    }

    public LinkTransformationMethod(@Nullable View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spannable) {
            Spannable text = (Spannable) ((TextView) view).getText();
            for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                if (span instanceof CustomTabsURLSpan) {
                    continue;
                }
                // Start and end are read before removal; a detached span has no position.
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                text.removeSpan(span);
                text.setSpan(new CustomTabsURLSpan(span.getURL(), onClickListener), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return text;
        }
        return source;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
