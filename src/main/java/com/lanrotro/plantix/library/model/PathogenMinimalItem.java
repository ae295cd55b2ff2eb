package com.lanrotro.plantix.library.model;

import com.lanrotro.plantix.domain.PathogenMinimal;

/**
 * A pathogen row of the old pathogens list, for the crop it was listed for. hasPathogenAlert marks
 * a pathogen with an alert nearby.
 */
public class PathogenMinimalItem implements PathogensItem {
    public final PathogenMinimal pathogenMinimal;
    public final String cropKey;
    public boolean hasPathogenAlert;

    public PathogenMinimalItem(PathogenMinimal pathogenMinimal, String cropKey) {
        this.pathogenMinimal = pathogenMinimal;
        this.cropKey = cropKey;
    }

    @Override
    public PathogensItemType getItemType() {
        return PathogensItemType.PATHOGEN;
    }

    @Override
    public boolean isSameItem(PathogensItem item) {
        return item instanceof PathogenMinimalItem && pathogenMinimal.getId() == ((PathogenMinimalItem) item).pathogenMinimal.getId();
    }

    @Override
    public boolean isSameContent(PathogensItem item) {
        return isSameItem(item) && hasPathogenAlert == ((PathogenMinimalItem) item).hasPathogenAlert
                && String.valueOf(cropKey).equals(String.valueOf(((PathogenMinimalItem) item).cropKey));
    }
}
