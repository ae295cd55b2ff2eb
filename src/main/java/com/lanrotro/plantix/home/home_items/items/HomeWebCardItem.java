/*
 * Home-list entry holding a news URL and a blog URL. It is one row of type 7 whose content changes
 * when either URL changes.
 */
package com.lanrotro.plantix.home.home_items.items;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.home.home_items.HomeItem;

public class HomeWebCardItem implements HomeItem {

    private String newsUrl, blogUrl;

    public HomeWebCardItem(String newsUrl, String blogUrl) {
        // Null URLs become empty strings, so isSameContent can call equals on them without a null
        // check. As a result, a null URL and an empty URL compare equal.
        this.newsUrl = newsUrl != null ? newsUrl: "";
        this.blogUrl = blogUrl != null ? blogUrl: "";
    }

    public String getNewsUrl() {
        return newsUrl;
    }
    public String getBlogUrl() {
        return blogUrl;
    }

    @Override
    public boolean isSameItem(@NonNull HomeItem other) {
        return getType() == other.getType();
    }

    @Override
    public boolean isSameContent(@NonNull HomeItem other) {
        return other instanceof HomeWebCardItem
                && newsUrl.equals(((HomeWebCardItem) other).newsUrl)
                && blogUrl.equals(((HomeWebCardItem) other).blogUrl);
    }

    @Override
    public int getType() {
        return 7;
    }
}
