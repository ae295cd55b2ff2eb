package com.lanrotro.plantix.home.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.domain.DiagnosisState;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.repositories.diagnosis.DiagnosisImageUpload;

import java.util.Collection;
import java.util.Collections;

/**
 * The gallery row of the home list: the last image of the selected crop with its diagnosis state
 * and pathogen (each null while unknown), whether the user has images at all, and the crop.
 */
public class HomeGalleryItemModel implements HomeItemModel {
    @Nullable
    public final DiagnosisImageUpload image;
    @Nullable
    public final DiagnosisState diagnosisState;
    @Nullable
    public final Pathogen pathogen;
    public final boolean hasImages;
    @NonNull
    public final Hosts host;
    @NonNull
    public final String cropKey;

    public HomeGalleryItemModel(@Nullable DiagnosisImageUpload image, @Nullable DiagnosisState diagnosisState,
                                @Nullable Pathogen pathogen, boolean hasImages, @NonNull Hosts host) {
        this.image = image;
        this.diagnosisState = diagnosisState;
        this.pathogen = pathogen;
        this.hasImages = hasImages;
        this.host = host;
        this.cropKey = host.key;
    }

    @Override
    public HomeItemType getType() {
        return HomeItemType.GALLERY;
    }

    @Override
    public boolean isSameItem(Object other) {
        return other instanceof HomeGalleryItemModel;
    }

    @Override
    public boolean isSameContent(Object other) {
        if (!(other instanceof HomeGalleryItemModel)) {
            return false;
        }
        HomeGalleryItemModel that = (HomeGalleryItemModel) other;
        // Images match by id, pathogens by id; both null counts as equal.
        boolean sameImage = image == null ? that.image == null : that.image != null && image.getId() == that.image.getId();
        boolean samePathogen = pathogen == null ? that.pathogen == null : that.pathogen != null && pathogen.getId() == that.pathogen.getId();
        return hasImages == that.hasImages && cropKey.equals(that.cropKey) && sameImage
                && diagnosisState == that.diagnosisState && samePathogen;
    }

    @Override
    public Collection generatePayloadFor(Object other) {
        return Collections.emptyList();
    }

    @Override
    public int getSpanCount() {
        return 2;
    }
}
