/*
 * Defines a full-width heading row keyed by its content type. The type decides identity and the
 * title resource decides content, so the same type with a new title is rebound in place.
 */
package com.lanrotro.plantix.library.model.pathogen_details;

import java.util.Collection;
import java.util.Collections;

/**
 * A sub heading of the pathogen details, told apart by its content type.
 */
public class SubHeadItem implements PathogenDetailItem {

    public final ContentType type;
    public final int titleRes;

    public SubHeadItem(ContentType type, int titleRes) {
        this.type = type;
        this.titleRes = titleRes;
    }

    @Override
    public boolean isSameItem(PathogenDetailItem other) {
        return other instanceof SubHeadItem && type == ((SubHeadItem) other).type;
    }

    @Override
    public boolean isSameContent(PathogenDetailItem other) {
        // Only titleRes is compared; the diff asks this only after isSameItem has matched, so the
        // types are already equal.
        return other instanceof SubHeadItem && titleRes == ((SubHeadItem) other).titleRes;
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
