package com.lanrotro.plantix.diagnosis.delegate;

/**
 * Clicks on the rows of the crop-detected list.
 */
public interface CropDetectedActionListener {
    void onPathogenItemSelected(int pathogenId, boolean isMatching);

    void onCommunityItemClicked();
}
