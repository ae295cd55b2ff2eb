/*
 * Compare list entry holding one pathogen, its probability and the target crop used to choose an
 * image. DiffUtil treats two entries as the same item when both are pathogen entries with equal
 * pathogen ids. It treats their content as equal when the target crop and the probability match.
 */
package com.lanrotro.plantix.diagnosis.ui;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;

public class PathogenCompareItem implements CompareItem {
    private final Pathogen pathogen;
    private final String targetCrop;
    private final int probability;

    public PathogenCompareItem(Pathogen pathogen, int probability, String targetCrop) {
        this.pathogen = pathogen;
        this.probability = probability;
        this.targetCrop = targetCrop;
    }

    public int getId() {
        return pathogen.getId();
    }

    public Pathogen getPathogen() {
        return pathogen;
    }

    public String getTargetCrop() {
        return targetCrop;
    }

    public boolean isHealthy() {
        // True only for pathogen id 999999; the delegate then shows a healthy title in place of
        // the pathogen's names.
        return getId() == 999999;
    }

    public int getProbability() {
        return probability;
    }

    @Override
    public boolean isSameItem(@NonNull CompareItem other) {
        return other instanceof PathogenCompareItem
                && getId() == ((PathogenCompareItem) other).getId();
    }

    @Override
    public boolean isSameContent(@NonNull CompareItem other) {
        // The unchecked cast relies on DiffUtil comparing content only after isSameItem, which
        // already required a PathogenCompareItem.
        PathogenCompareItem pathogenCompareItem = (PathogenCompareItem) other;
        return targetCrop.equals(pathogenCompareItem.targetCrop)
                && probability == pathogenCompareItem.probability;
    }
}
