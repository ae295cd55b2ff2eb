/*
 * Holds an identifier and a video URL as the Video_links row. Identity is the type alone, so two
 * video rows in one list count as the same item. Content requires both strings to match and to be
 * non-null on this side.
 */
package com.lanrotro.plantix.crop_calendar.detail.model;

import androidx.annotation.NonNull;

public class CCEventVideoLinksModel implements CCEventDetailsItem {
    public final String videoUrl;
    public final String identifier;

    /**
     * The identifier comes first and the URL second, the reverse of the field order, so callers
     * must pass the arguments in that order.
     */
    public CCEventVideoLinksModel(String identifier,String videoUrl) {
        this.videoUrl = videoUrl;
        this.identifier = identifier;
    }

    @Override
    public CCEventDetailsType getType() {
        return CCEventDetailsType.Video_links;
    }

    @Override
    public boolean isSameItem(@NonNull CCEventDetailsItem item) {
        return getType().equals(item.getType());
    }

    @Override
    public boolean isSameContent(@NonNull CCEventDetailsItem item) {
        return item instanceof CCEventVideoLinksModel
                && videoUrl.equals(((CCEventVideoLinksModel) item).videoUrl)
                && identifier.equals(((CCEventVideoLinksModel) item).identifier);
    }
}
