/*
 * Wraps a HeadedTextItem with a textPosition, so the same block can show one of several texts.
 * Identity is taken from the wrapped item. Content also needs an equal textPosition, and a changed
 * position yields payload 0 for an animated switch.
 */
package com.lanrotro.plantix.library.model.pathogen_details;

import java.util.Collection;
import java.util.Collections;

public class SwitchableHeadedTextItem implements PathogenDetailItem {
    public final HeadedTextItem headedTextItem;
    public final int textPosition;

    SwitchableHeadedTextItem(HeadedTextItem headedTextItem, int textPosition) {
        this.headedTextItem = headedTextItem;
        this.textPosition = textPosition;
    }

    @Override
    public boolean isSameItem(PathogenDetailItem other) {
        return other instanceof SwitchableHeadedTextItem
                && this.headedTextItem.isSameItem(((SwitchableHeadedTextItem) other).headedTextItem);
    }

    @Override
    public boolean isSameContent(PathogenDetailItem other) {
        // A change of textPosition alone makes the content differ, even when the wrapped item is
        // unchanged.
        return other instanceof SwitchableHeadedTextItem
                && this.textPosition == ((SwitchableHeadedTextItem) other).textPosition
                && headedTextItem.isSameContent(((SwitchableHeadedTextItem) other).headedTextItem);
    }

    @Override
    public Collection<Integer> generatePayloadFor(PathogenDetailItem other) {
        // For example, positions 0 and 1 give a singleton 0, while equal positions or a different
        // item class give null.
        return other instanceof SwitchableHeadedTextItem
                && textPosition != ((SwitchableHeadedTextItem) other).textPosition
                ? Collections.singleton(0)
                : null;
    }

    @Override
    public int getSpanCount() {
        return 3;
    }
}
