/*
 * Home-list entry of type 0 that shows an upload status for a count of images. It is treated as
 * one row whose content changes with the count.
 */
package com.lanrotro.plantix.home.home_items.items;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.home.home_items.HomeItem;

public class HomeUploadStatusItem implements HomeItem {
    private final int imageCount;

    public HomeUploadStatusItem(int imageCount) {
        this.imageCount = imageCount;
    }


    @Override
    public boolean isSameItem(@NonNull HomeItem other) {
        return getType() == other.getType();
    }

    @Override
    public boolean isSameContent(@NonNull HomeItem other) {
        // Only the count is compared: going from 3 to 2 rebinds the row, while the same count
        // leaves it unchanged.
        return other instanceof HomeUploadStatusItem
                && imageCount == ((HomeUploadStatusItem) other).imageCount;
    }

    @Override
    public int getType() {
        return 0;
    }
}
