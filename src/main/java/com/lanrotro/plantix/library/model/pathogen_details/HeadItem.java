/*
 * A heading row in the pathogen details list that spans three columns. Two heads are the same item
 * when their content types are equal, and have the same content when their title resources match,
 * so the same type with a new title counts as a content change.
 */
package com.lanrotro.plantix.library.model.pathogen_details;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Collections;

public class HeadItem implements PathogenDetailItem {

    public final ContentType type;
    public final int titleRes;

    public HeadItem(ContentType type, int titleRes) {
        this.type = type;
        this.titleRes = titleRes;
    }

    @Override
    public boolean isSameItem(PathogenDetailItem other) {
        return other instanceof HeadItem && this.type.equals(((HeadItem) other).type);
    }

    @Override
    public boolean isSameContent(PathogenDetailItem other) {
        return other instanceof HeadItem && this.titleRes == ((HeadItem) other).titleRes;
    }

    @Override
    public int getSpanCount() {
        return 3;
    }

    @Nullable
    @Override
    public Collection generatePayloadFor(PathogenDetailItem other) {
        // No payload is given for any change, so nothing finer-grained than the content check
        // above is offered.
        return Collections.emptyList();
    }
}
