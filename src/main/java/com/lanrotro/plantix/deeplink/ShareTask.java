package com.lanrotro.plantix.deeplink;

import android.app.Activity;
import android.net.Uri;

import com.lanrotro.plantix.dynamic_links.DynamicLinkBuilder;
import com.lanrotro.plantix.dynamic_links.SocialMediaPreview;

import timber.log.Timber;

/**
 * A link to one piece of content that the user shares. Subclasses append the content's path to
 * {@link #builder} and give its preview and analytics values; {@link #share} turns the deep link
 * into a dynamic link and hands it to the share intent.
 */
public abstract class ShareTask {

    /** The user's country; the share intent picks the share app by it. */
    public final String domain;
    public final Uri.Builder builder;

    public ShareTask(String domain) {
        this.domain = domain;
        builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority("share.example");
    }

    public abstract String getUnifiedAnalyticsItemId();

    public abstract String getUnifiedAnalyticsContentType();

    public abstract int getMinimumAppVersion();

    public abstract String getMediaTitle();

    public abstract String getMediaDescription();

    public abstract String getMediaImageURL();

    public abstract String getUtmAnalyticsCampaign();

    public String getUtmAnalyticsMedium() {
        return "plantix";
    }

    public ShareIntentStarter createShareIntentStarter() {
        return new ShareIntentStarter();
    }

    /**
     * The listener hears of the start and then of the end or the error of the link creation.
     */
    public void share(Activity activity, ShareLinkStateChangeListener listener) {
        listener.onShareLinkCreationStart();
        try {
            String deepLink = builder.build().buildUpon()
                    .appendQueryParameter("utm_medium", getUtmAnalyticsMedium())
                    .build().toString();
            String imageUrl = getMediaImageURL();
            SocialMediaPreview preview = new SocialMediaPreview(getMediaTitle(), getMediaDescription(),
                    imageUrl == null || imageUrl.isEmpty() ? null : imageUrl);
            String link = new DynamicLinkBuilder(activity.getApplicationContext(), deepLink, preview,
                    getUtmAnalyticsCampaign(), getMinimumAppVersion()).buildDynamicLinkOffline();
            listener.onShareLinkCreationFinished();
            createShareIntentStarter().share(activity, domain,
                    new ShareLink(link, getUnifiedAnalyticsItemId(), getUnifiedAnalyticsContentType()));
        } catch (Exception e) {
            Timber.e(e);
            listener.onShareLinkCreationError();
        }
    }
}
