/*
 * Defines a full-width paragraph row keyed by its content type. The single constructor stores the
 * given sequence in both textSequence and text and fixes textRes and concatTextRes at -1. A change
 * is found from the text's characters alone.
 */
package com.lanrotro.plantix.library.model.pathogen_details;

import java.util.Collection;
import java.util.Collections;

/**
 * A paragraph of the pathogen details. Its text is given as a sequence; textRes and concatTextRes
 * are -1 for such a text.
 */
public class TextItem implements PathogenDetailItem {

    public final ContentType type;
    public final int textRes;
    public final int concatTextRes;
    public final CharSequence textSequence;
    public final CharSequence text;

    public TextItem(ContentType type, CharSequence text) {
        this.type = type;
        this.textRes = -1;
        this.concatTextRes = -1;
        this.textSequence = text;
        this.text = text;
    }

    @Override
    public boolean isSameItem(PathogenDetailItem other) {
        return other instanceof TextItem && type == ((TextItem) other).type;
    }

    @Override
    public boolean isSameContent(PathogenDetailItem other) {
        // Only the text is compared, through String.valueOf, so styling is ignored and two null
        // texts match; the type is left out because isSameItem has already checked it.
        return other instanceof TextItem
                && String.valueOf(text).equals(String.valueOf(((TextItem) other).text));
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
