/*
 * Defines a full-width row with a heading resource and a text, keyed by its content type. A change
 * is found from the heading resource and the text's characters, not from the sequence object.
 */
package com.lanrotro.plantix.library.model.pathogen_details;

import java.util.Collection;
import java.util.Collections;

/**
 * A paragraph of the pathogen details under its own sub heading.
 */
public class SubHeadedTextItem implements PathogenDetailItem {

    public final ContentType type;
    public final int titleRes;
    public final CharSequence text;

    public SubHeadedTextItem(ContentType type, int titleRes, CharSequence text) {
        this.type = type;
        this.titleRes = titleRes;
        this.text = text;
    }

    @Override
    public boolean isSameItem(PathogenDetailItem other) {
        return other instanceof SubHeadedTextItem && type == ((SubHeadedTextItem) other).type;
    }

    @Override
    public boolean isSameContent(PathogenDetailItem other) {
        // String.valueOf reduces each text to its plain characters, so styled sequences with the
        // same letters compare equal, and two null texts match.
        return other instanceof SubHeadedTextItem
                && titleRes == ((SubHeadedTextItem) other).titleRes
                && String.valueOf(text).equals(String.valueOf(((SubHeadedTextItem) other).text));
    }

    @Override
    public Collection<?> generatePayloadFor(PathogenDetailItem other) {
        return Collections.emptyList();
    }

    @Override
    public int getSpanCount() {
        return 3;
    }
}
