/*
 * Describes the generic invitation link to the language's welcome page, used where no specific
 * content is shared. The two factories differ only in the campaign name that tags the dynamic
 * link's analytics.
 */
package com.lanrotro.plantix.deeplink;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;

public final class StandardDeepLink extends ShareableDeepLink {

    /**
     * Sent as the analytics campaign of the dynamic link, so shares from the home banner and the
     * overflow menu can be told apart.
     */
    public final String campaignName;

    public StandardDeepLink(String campaignName) {
        String iso = App.get().getAppSettings().getLanguage();
        builder.appendPath(iso);
        builder.appendEncodedPath("share/welcome/");

        this.campaignName = campaignName;
    }

    /** The link the home screen's share banner hands out. */
    public static StandardDeepLink createForBannerHome() {
        return new StandardDeepLink("banner_home");
    }

    /** The link the main screen's overflow menu shares. */
    public static StandardDeepLink createForOverflowMenu() {
        return new StandardDeepLink("overflow_menu");
    }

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
        return "https://share.example/en/assets/images/logos/app-logo.png";
    }

    @Override
    public String getUniqueContentId() {
        // Every standard link logs this same content id because it carries no content.
        return "no_content";
    }

    @Override
    public String getAnalyticsCampaign() {
        return campaignName;
    }

    @Override
    public String getAnswersEventName() {
        return "welcome";
    }
}
