/*
 * Immutable list item for the last diagnosed image, built by one of two factories: with a pathogen
 * (possibly null) for a result, or without one when user input is needed. For list diffing, every
 * instance counts as the same item, so only content decides whether the row rebinds. Content
 * compares state by equals, images by id and pathogens by id, with nulls handled.
 */
package com.lanrotro.plantix.home.model;

import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisState;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

public class HomeLastImageItemModel implements SimpleDiffCallback.DiffComparable<HomeLastImageItemModel> {
    public final DiagnosisImageUpload image;

    public final DiagnosisState diagnosisState;

    public final Pathogen pathogen;

    public static HomeLastImageItemModel createForResult(DiagnosisImageUpload image, DiagnosisState diagnosisState, Pathogen pathogen) {
        return new HomeLastImageItemModel(image, diagnosisState, pathogen);
    }

    public static HomeLastImageItemModel createInputNeeded(DiagnosisImageUpload image, DiagnosisState diagnosisState) {
        return new HomeLastImageItemModel(image, diagnosisState, null);
    }

    private HomeLastImageItemModel(DiagnosisImageUpload image, DiagnosisState diagnosisState, Pathogen pathogen) {
        this.image = image;
        this.diagnosisState = diagnosisState;
        this.pathogen = pathogen;
    }


    @Override
    public boolean isSameItem(HomeLastImageItemModel other) {
        // Always true, so a new instance never replaces the row as a different item; changes
        // surface only through isSameContent.
        return true;
    }

    @Override
    public boolean isSameContent(HomeLastImageItemModel other) {
        // Returns false for a null other; this instance's diagnosisState and image must be
        // non-null or the comparison throws.
        return other != null &&
                diagnosisState.equals(other.diagnosisState) &&
                image.getId() == other.image.getId() &&
                isSamePathogen(other.pathogen);
    }


    /**
     * Traced cases: both null gives true, exactly one null gives false, and two pathogens are
     * equal only when their ids match.
     */
    private boolean isSamePathogen(Pathogen otherPathogen) {
        if (pathogen != null || otherPathogen != null) {
            if (pathogen == null || otherPathogen == null) {
                return false;
            }
            return pathogen.getId() == otherPathogen.getId();
        }
        return true;
    }

    @Override
    public String toString() {
        return "HomeLastImageItemModel{" +
                "image=" + image +
                ", diagnosisState=" + diagnosisState +
                ", pathogen=" + pathogen +
                '}';
    }
}
