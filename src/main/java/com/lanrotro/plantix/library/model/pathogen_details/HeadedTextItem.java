/*
 * Holds a text block with a heading resource and a background resource, and tells the list how to
 * diff it. Identity rests on the ContentType alone, while content compares both resources and the
 * text.
 */
package com.lanrotro.plantix.library.model.pathogen_details;

import java.util.Collection;
import java.util.Collections;

public class HeadedTextItem implements PathogenDetailItem {
    public final ContentType type;
    public final int headRes;
    public final CharSequence text;
    public final int backgroundRes;

    HeadedTextItem(ContentType type, int headRes, CharSequence text, int backgroundRes) {
        this.type = type;
        this.headRes = headRes;
        this.text = text;
        this.backgroundRes = backgroundRes;
    }

    @Override
    public boolean isSameItem(PathogenDetailItem other) {
        return other instanceof HeadedTextItem && type.equals(((HeadedTextItem) other).type);
    }

    @Override
    public boolean isSameContent(PathogenDetailItem other) {
        // The text is compared through toString, so two texts with the same characters but
        // different styling count as equal content.
        return other instanceof HeadedTextItem
                && backgroundRes == ((HeadedTextItem) other).backgroundRes
                && headRes == ((HeadedTextItem) other).headRes
                && text.toString().equals(((HeadedTextItem) other).text.toString());
    }

    @Override
    public Collection<Integer> generatePayloadFor(PathogenDetailItem other) {
        // An empty payload offers no partial update, so a content change leads to a full rebind.
        return Collections.emptyList();
    }

    @Override
    public int getSpanCount() {
        return 3;
    }
}
