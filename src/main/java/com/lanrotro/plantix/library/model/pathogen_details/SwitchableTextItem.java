/*
 * Wraps a TextItem with a textPosition for a text row that can switch between texts.
 * SwitchableTextDelegate draws it. Identity comes from the inner item, and content also depends on
 * the position. Only a position change produces payload 0 for the animated switch.
 */
package com.lanrotro.plantix.library.model.pathogen_details;

import java.util.Collection;
import java.util.Collections;

public class SwitchableTextItem implements PathogenDetailItem {
    public final TextItem textItem;
    public final int textPosition;

    SwitchableTextItem(TextItem textItem, int textPosition) {
        this.textItem = textItem;
        this.textPosition = textPosition;
    }

    @Override
    public boolean isSameItem(PathogenDetailItem other) {
        return other instanceof SwitchableTextItem && this.textItem.isSameItem(((SwitchableTextItem) other).textItem);
    }

    @Override
    public boolean isSameContent(PathogenDetailItem other) {
        return other instanceof SwitchableTextItem
                && this.textPosition == ((SwitchableTextItem) other).textPosition
                && textItem.isSameContent(((SwitchableTextItem) other).textItem);
    }

    @Override
    public Collection<Integer> generatePayloadFor(PathogenDetailItem other) {
        // For example, textPositions 2 and 0 give a singleton 0, which SwitchableTextDelegate
        // animates; otherwise the result is null.
        return other instanceof SwitchableTextItem
                && textPosition != ((SwitchableTextItem) other).textPosition
                ? Collections.singleton(0)
                : null;
    }

    @Override
    public int getSpanCount() {
        return 3;
    }
}
