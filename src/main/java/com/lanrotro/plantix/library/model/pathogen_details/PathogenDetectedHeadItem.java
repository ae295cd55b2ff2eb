/*
 * A heading row for a detected pathogen on a given crop, spanning three columns of the details
 * list.
 */
package com.lanrotro.plantix.library.model.pathogen_details;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.domain.Pathogen;

import java.util.Collection;
import java.util.Collections;

public class PathogenDetectedHeadItem implements PathogenDetailItem {
    @NonNull
    public final Pathogen pathogen;
    @NonNull
    public final String cropKey;

    public PathogenDetectedHeadItem(@NonNull Pathogen pathogen, @NonNull String cropKey) {
        this.pathogen = pathogen;
        this.cropKey = cropKey;
    }

    @Override
    public boolean isSameItem(PathogenDetailItem other) {
        // Any two such heads count as the same item whatever their fields, so a new pathogen or
        // crop is reported through isSameContent rather than as a different item.
        return other instanceof PathogenDetectedHeadItem;
    }

    @Override
    public boolean isSameContent(PathogenDetailItem other) {
        // Crop keys are compared with equals and pathogens only by id, so other changed pathogen
        // fields do not count as new content.
        return other instanceof PathogenDetectedHeadItem
                && this.cropKey.equals(((PathogenDetectedHeadItem) other).cropKey)
                && this.pathogen.getId() == ((PathogenDetectedHeadItem) other).pathogen.getId();
    }

    @Override
    public int getSpanCount() {
        return 3;
    }

    @Nullable
    @Override
    public Collection generatePayloadFor(PathogenDetailItem other) {
        // An empty payload is returned for every change.
        return Collections.emptyList();
    }
}
