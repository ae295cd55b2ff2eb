/*
 * Home-list entry that pairs one diagnosis image upload with a pathogen. It matches other feedback
 * cards by type and compares content by the ids of both objects.
 */
package com.lanrotro.plantix.home.home_items.items;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;
import com.lanrotro.plantix.home.home_items.HomeItem;

public class HomeFeedbackCardItem implements HomeItem {
    private final DiagnosisImageUpload imageUpload;
    private final Pathogen pathogen;

    public HomeFeedbackCardItem(DiagnosisImageUpload imageUpload, Pathogen pathogen) {
        this.imageUpload = imageUpload;
        this.pathogen = pathogen;
    }

    public DiagnosisImageUpload getImage() {
        return imageUpload;
    }

    public Pathogen getPathogen() {
        return pathogen;
    }

    @Override
    public boolean isSameItem(@NonNull HomeItem other) {
        // Matching on type 2 alone makes any two feedback cards the same row, so a different
        // upload or pathogen is reported as a content change instead of a new item.
        return getType() == other.getType();
    }

    @Override
    public boolean isSameContent(@NonNull HomeItem other) {
        // Only the two ids are compared, so changes to other fields of either object do not cause
        // a rebind. Both fields must be non-null on each side for this check.
        return other instanceof HomeFeedbackCardItem
                && imageUpload.getId() == ((HomeFeedbackCardItem) other).imageUpload.getId()
                && pathogen.getId() == ((HomeFeedbackCardItem) other).pathogen.getId();
    }

    @Override
    public int getType() {
        return 2;
    }
}
