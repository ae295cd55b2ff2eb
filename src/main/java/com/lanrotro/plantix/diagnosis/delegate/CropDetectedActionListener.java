package com.lanrotro.plantix.diagnosis.delegate;

import android.content.Context;

import com.lanrotro.plantix.domain.Pathogen;

/**
 * Clicks on the rows of the crop-detected list.
 */
public interface CropDetectedActionListener {
    void onPathogenItemSelected(int pathogenId, boolean isMatching);

    void onCommunityItemClicked();

    /*
     * Clicks on the rows of the pathogen compare list (ComparePathogensAdapter). A screen that
     * shows none of these rows keeps the defaults, which ignore the click.
     */

    default void onRetry() {
    }

    default void onPathogenMatched(Context context, Pathogen pathogen) {
    }

    default void onCompareSinglePathogen(Pathogen pathogen) {
    }

    default void onCompareCommonPathogens() {
    }

    default void onCreatePost(Context context) {
    }

    default void onOpenCompare() {
    }
}
