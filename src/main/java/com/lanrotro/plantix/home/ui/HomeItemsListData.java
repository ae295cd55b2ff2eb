package com.lanrotro.plantix.home.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.domain.FocusCrop;
import com.lanrotro.plantix.home.model.HomeItemModel;

import java.util.List;

/**
 * The rows of the home list together with the crop they were built for (null when no crop is
 * selected); the screen colours itself after that crop.
 */
public class HomeItemsListData {
    @NonNull
    public final List<HomeItemModel> homeItems;
    @Nullable
    public final FocusCrop selectedFocusCrop;

    public HomeItemsListData(@NonNull List<HomeItemModel> homeItems, @Nullable FocusCrop selectedFocusCrop) {
        this.homeItems = homeItems;
        this.selectedFocusCrop = selectedFocusCrop;
    }
}
