/*
 * Describes the header row of a pathogen detail list for a diagnosed pathogen, spanning three
 * columns. It identifies itself to list diffing by type alone and compares content by crop key and
 * pathogen id. It never supplies a change payload.
 */
package com.lanrotro.plantix.library.model.pathogen_details;

import com.lanrotro.plantix.database.tables.pathogen.PathogenData;
import com.lanrotro.plantix.domain.Pathogen;

import java.util.Collection;
import java.util.Collections;

public class PathogenDetectedHeadLegacyItem implements PathogenDetailItem {
    public final Pathogen pathogen;
    public final String cropKey;
    public boolean isShowingAllCrops;

    public PathogenDetectedHeadLegacyItem(Pathogen pathogen, String cropKey, boolean isShowingAllCrops) {
        this.pathogen = pathogen;
        this.cropKey = cropKey;
        this.isShowingAllCrops = isShowingAllCrops;
    }

    @Override
    public int getSpanCount() {
        // The header fills all three columns of the row.
        return 3;
    }

    @Override
    public boolean isSameItem(PathogenDetailItem other) {
        // Any two headers of this type count as the same row, so the list keeps one header slot
        // and only checks whether its content changed.
        return other instanceof PathogenDetectedHeadLegacyItem;
    }

    @Override
    public boolean isSameContent(PathogenDetailItem other) {
        if (other instanceof PathogenDetectedHeadLegacyItem) {
            PathogenDetectedHeadLegacyItem otherHeader = (PathogenDetectedHeadLegacyItem) other;
            // The pathogen must actually be a PathogenData or the cast throws ClassCastException.
            // A header only counts as unchanged when both the crop key and the pathogen id match,
            // and cropKey must be non-null.
            return cropKey.equals(otherHeader.cropKey)
                    && ((PathogenData) pathogen).pathogen.pathogenId == ((PathogenData) otherHeader.pathogen).pathogen.pathogenId;
        }
        return false;
    }

    @Override
    public Collection generatePayloadFor(PathogenDetailItem other) {
        // An empty payload makes a changed header rebind in full rather than partially.
        return Collections.emptyList();
    }

}
