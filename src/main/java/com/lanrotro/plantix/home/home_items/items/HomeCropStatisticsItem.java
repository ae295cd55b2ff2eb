/*
 * Home-list entry carrying a list of gather images. Any two such entries count as the same row,
 * and they differ in content only when their image lists are unequal.
 */
package com.lanrotro.plantix.home.home_items.items;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.database.repositories.gather.GatherImage;
import com.lanrotro.plantix.home.home_items.HomeItem;

import java.util.List;

public class HomeCropStatisticsItem implements HomeItem {

    public final List<GatherImage> images;

    public HomeCropStatisticsItem(List<GatherImage> images) {
        this.images = images;
    }

    @Override
    public boolean isSameItem(@NonNull HomeItem other) {
        return other instanceof HomeCropStatisticsItem;
    }

    @Override
    public boolean isSameContent(@NonNull HomeItem other) {
        // Relies on List.equals, which compares elements pairwise in order through
        // GatherImage.equals.
        return other instanceof HomeCropStatisticsItem && images.equals(((HomeCropStatisticsItem) other).images);
    }

    @Override
    public int getType() {
        return 1;
    }
}
