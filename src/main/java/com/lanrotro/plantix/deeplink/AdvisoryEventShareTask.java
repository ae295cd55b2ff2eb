/*
 * Describes a share link for a crop advisory event. The constructor extends the inherited URL
 * builder with the country code, the segments advisory and event, and the event identifier. The
 * getters supply analytics ids, link-preview metadata and the minimum app version.
 */
package com.lanrotro.plantix.deeplink;

import com.lanrotro.plantix.domain.CropAdvisoryEvent;
import com.lanrotro.plantix.util.BuildFlavor;

public final class AdvisoryEventShareTask extends ShareTask {

    public final CropAdvisoryEvent event;
    public final String imageUrl;
    public final String contentType;

    public AdvisoryEventShareTask(String domain, String countryCode, CropAdvisoryEvent event, String imageUrl, String contentType) {
        super(domain);
        this.event = event;
        // A null image URL is stored as "", so getMediaImageURL never returns null.
        this.imageUrl = imageUrl == null ? "" : imageUrl;
        this.contentType = contentType;

        builder.appendPath(countryCode);
        builder.appendPath("advisory");
        builder.appendPath("event");
        builder.appendPath(event.getIdentifier());
    }

    @Override
    public String getUnifiedAnalyticsItemId() {
        return "event_id_" + event.getIdentifier();
    }

    @Override
    public String getUnifiedAnalyticsContentType() {
        return contentType;
    }

    @Override
    public int getMinimumAppVersion() {
        // Picks the minimum version by the ordinal of the current build flavor: ordinals 1 and 2
        // each have their own value, and every other ordinal gets the default.
        switch (BuildFlavor.getCurrent().ordinal()) {
            case 1:
                return 249;
            case 2:
                return 188;
            default:
                return 291;
        }
    }

    @Override
    public String getMediaTitle() {
        return event.getTitle();
    }

    @Override
    public String getMediaDescription() {
        return event.getDescription();
    }

    @Override
    public String getMediaImageURL() {
        return imageUrl;
    }

    @Override
    public String getUtmAnalyticsCampaign() {
        return "share-advisory-event";
    }
}
