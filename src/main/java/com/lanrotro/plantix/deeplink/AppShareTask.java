/*
 * Describes a share link to the app welcome page for a given country and campaign. The campaign
 * name serves both as the UTM campaign and as the suffix of the analytics item id. Title and
 * description come from localized resources.
 */
package com.lanrotro.plantix.deeplink;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.util.BuildFlavor;

public final class AppShareTask extends ShareTask {

    public final String campaignName;

    public AppShareTask(String domain, String countryCode, String campaignName) {
        super(domain);
        builder.appendPath(countryCode);
        // appendEncodedPath adds the text as it stands, so its slashes split segments instead of
        // being escaped as appendPath would escape them.
        builder.appendEncodedPath("share/welcome/");
        this.campaignName = campaignName;
    }

    public String getUnifiedAnalyticsItemId() {
        // With campaign "invite", this returns "app_share_invite".
        return "app_share_" + campaignName;
    }

    @Override
    public String getUnifiedAnalyticsContentType() {
        return "app_share";
    }

    @Override
    public int getMinimumAppVersion() {
        // Each flavor ordinal gets its own minimum version: 1 and 2 have their own values, and all
        // others fall to the default.
        switch (BuildFlavor.getCurrent().ordinal()) {
            case 1: return 201;
            case 2: return 144;
            default: return 236;
        }
    }

    // Meta data

    @Override
    public String getMediaTitle() {
        return App.getLocalizedResources().getString(R.string.dynamic_link_start_title);
    }

    @Override
    public String getMediaDescription() {
        return App.getLocalizedResources().getString(R.string.dynamic_link_start_text);
    }

    @Override
    public String getMediaImageURL() {
        return "https://vendor.example/en/assets/images/logos/app-logo.png";
    }

    @Override
    public String getUtmAnalyticsCampaign() {
        return campaignName;
    }
}
