package com.lanrotro.plantix.inapplink.linkify;

import android.view.View;

import java.util.Comparator;

/**
 * Style of a link token in a community text, between start and end (both inclusive).
 */
public interface TextStyle {

    int getStart();

    int getEnd();

    /**
     * The action for a click on the link, or null when it is not clickable.
     */
    View.OnClickListener handleClick();

    CharSequence terminateToken(CharSequence token);

    CharSequence applyLinkStyleTo(CharSequence token);

    /**
     * Orders styles by ascending start.
     */
    class StyleComparator implements Comparator<TextStyle> {
        @Override
        public int compare(TextStyle o1, TextStyle o2) {
            return Integer.compare(o1.getStart(), o2.getStart());
        }
    }
}
