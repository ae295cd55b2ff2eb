/*
 * Holds one pesticide-detail entry made of a heading and a body text tagged with a numeric content
 * type, and answers the comparison calls that decide whether two entries are the same entry and
 * unchanged.
 */
package com.lanrotro.plantix.pesticides.model;

import java.util.Collection;
import java.util.Collections;

public class HeadedTextItem implements PesticideDetailItem {
    public final int type;
    public final CharSequence head;
    public final CharSequence text;

    public HeadedTextItem(int type, CharSequence head, CharSequence text) {
        this.type = type;
        this.head = head;
        this.text = text;
    }

    @Override
    public boolean isSameItem(PesticideDetailItem otherItem) {
        // Two headed entries are the same item when their type numbers match, whatever their
        // heading or text.
        return otherItem instanceof HeadedTextItem && this.type == otherItem.getContentType();
    }

    @Override
    public boolean isSameContent(PesticideDetailItem otherItem) {
        // This item's text and head must be non-null, because equals is called on them.
        return otherItem instanceof HeadedTextItem && this.text.equals(((HeadedTextItem) otherItem).text)
                && this.head.equals(((HeadedTextItem) otherItem).head);
    }

    @Override
    public Collection<Integer> generatePayloadFor(PesticideDetailItem otherItem) {
        return Collections.emptyList();
    }

    @Override
    public int getContentType() {
        return type;
    }
}
