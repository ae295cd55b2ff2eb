package com.lanrotro.plantix.crop_advisory.delegate.event_details;

import androidx.annotation.Nullable;

import com.lanrotro.plantix.domain.crop.Crop;

/**
 * What the rows of the event details list ask their screen to do.
 */
public interface ActionListener {
    void openFertilizerCalculator(@Nullable Crop crop);

    void openPathogenDetails(int pathogenId, @Nullable String previewImage);

    void onRetryLoading();
}
