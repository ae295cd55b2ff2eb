/*
 * Wraps a SubHeadItem with a textPosition for a heading that can switch between texts.
 * SwitchableSubHeadDelegate draws it. Identity comes from the inner sub-head, and the content
 * check also needs an equal position. A position change yields payload 0, which the delegate turns
 * into a slide animation.
 */
package com.lanrotro.plantix.library.model.pathogen_details;

import java.util.Collection;
import java.util.Collections;

public class SwitchableSubHeadItem implements PathogenDetailItem {
    public final SubHeadItem subHeadItem;
    public final int textPosition;

    SwitchableSubHeadItem(SubHeadItem subHeadItem, int textPosition) {
        this.subHeadItem = subHeadItem;
        this.textPosition = textPosition;
    }

    @Override
    public boolean isSameItem(PathogenDetailItem other) {
        return other instanceof SwitchableSubHeadItem
                && this.subHeadItem.isSameItem(((SwitchableSubHeadItem) other).subHeadItem);
    }

    @Override
    public boolean isSameContent(PathogenDetailItem other) {
        return other instanceof SwitchableSubHeadItem
                && this.textPosition == ((SwitchableSubHeadItem) other).textPosition
                && subHeadItem.isSameContent(((SwitchableSubHeadItem) other).subHeadItem);
    }

    @Override
    public Collection<Integer> generatePayloadFor(PathogenDetailItem other) {
        // Payload 0 is the value SwitchableSubHeadDelegate.bindViewHolder looks for; null is
        // returned whenever the positions match or the other item has another class.
        return other instanceof SwitchableSubHeadItem
                && textPosition != ((SwitchableSubHeadItem) other).textPosition
                ? Collections.singleton(0)
                : null;
    }

    @Override
    public int getSpanCount() {
        return 3;
    }
}
