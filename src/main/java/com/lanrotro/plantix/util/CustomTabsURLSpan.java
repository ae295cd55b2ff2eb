package com.lanrotro.plantix.util;

import android.annotation.SuppressLint;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;


/**
 * A Span that opens a Url in a CustomTabs Activity
 * <p>
 * Add a click listener to report click interaction
 */
@SuppressLint("ParcelCreator")
public class CustomTabsURLSpan extends URLSpan {

    public final View.OnClickListener onClickListener;

    /**
     * The listener may be null; clicks are still reported to analytics.
     */
    public CustomTabsURLSpan(String url, View.OnClickListener onClickListener) {
        super(url);
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View widget) {
        if (onClickListener != null) {
            onClickListener.onClick(widget);
        }
        CustomTabsHelper.openCustomTab(widget.getContext(), getURL());
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        // Keeps the link styling from URLSpan and drops only the underline.
        super.updateDrawState(drawState);
        drawState.setUnderlineText(false);
    }
}
