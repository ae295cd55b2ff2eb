package com.lanrotro.plantix.home.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.domain.FocusCrop;

import java.util.List;

/**
 * The user's crops for the crop list at the top of the home screen: the crops in their order, the
 * one that is selected (null while there is none) and whether the crop boarding is still to be
 * shown.
 */
public class HomeFocusCropsItemModel {
    @NonNull
    public final List<FocusCrop> focusCrops;
    @Nullable
    public final FocusCrop selectedFocusCrop;
    public final boolean showCropBoarding;

    public HomeFocusCropsItemModel(@NonNull List<FocusCrop> focusCrops, @Nullable FocusCrop selectedFocusCrop, boolean showCropBoarding) {
        this.focusCrops = focusCrops;
        this.selectedFocusCrop = selectedFocusCrop;
        this.showCropBoarding = showCropBoarding;
    }
}
