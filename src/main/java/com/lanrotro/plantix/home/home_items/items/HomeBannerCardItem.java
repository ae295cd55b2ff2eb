/*
 * Home-list entry that wraps one HomeCardBanner value and returns that banner's view factory, so
 * the list can draw whichever banner was picked.
 */
package com.lanrotro.plantix.home.home_items.items;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.home.home_items.HomeItem;
import com.lanrotro.plantix.home.home_items.banners.BannerViewFactory;

public class HomeBannerCardItem implements HomeItem {

    public final HomeCardBanner bannerType;

    public HomeBannerCardItem(@NonNull HomeCardBanner bannerType) {
        this.bannerType = bannerType;
    }

    public BannerViewFactory getViewFactory() {
        return bannerType.getFactory();
    }

    @Override
    public boolean isSameItem(@NonNull HomeItem other) {
        // Every banner item has type 3, so any two banner items count as the same row. A change of
        // banner type shows up as a content change in isSameContent.
        return getType() == other.getType();
    }

    @Override
    public boolean isSameContent(@NonNull HomeItem other) {
        return other instanceof HomeBannerCardItem && bannerType.equals(((HomeBannerCardItem) other).bannerType);
    }

    @Override
    public int getType() {
        return 3;
    }
}
