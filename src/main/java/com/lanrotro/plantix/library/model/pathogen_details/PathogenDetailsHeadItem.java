package com.lanrotro.plantix.library.model.pathogen_details;

import androidx.annotation.Nullable;

import com.lanrotro.plantix.domain.Pathogen;

import java.util.Collection;
import java.util.Collections;

/**
 * The head of the pathogen details: names, class and the other host crops of the pathogen, leaving
 * out forCropKey, the crop the page was opened for. isShowingAllCrops keeps the host list's
 * expanded state across rebinds.
 */
public class PathogenDetailsHeadItem implements PathogenDetailItem {

    public final Pathogen pathogen;
    @Nullable
    public final String forCropKey;
    public boolean isShowingAllCrops;

    public PathogenDetailsHeadItem(Pathogen pathogen, @Nullable String forCropKey) {
        this.pathogen = pathogen;
        this.forCropKey = forCropKey;
    }

    @Override
    public boolean isSameItem(PathogenDetailItem other) {
        return other instanceof PathogenDetailsHeadItem;
    }

    @Override
    public boolean isSameContent(PathogenDetailItem other) {
        return other instanceof PathogenDetailsHeadItem
                && pathogen.getId() == ((PathogenDetailsHeadItem) other).pathogen.getId()
                && String.valueOf(forCropKey).equals(String.valueOf(((PathogenDetailsHeadItem) other).forCropKey));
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
