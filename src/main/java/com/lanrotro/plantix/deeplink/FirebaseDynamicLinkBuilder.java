/*
 * Creates a short dynamic link for a deep link: the setters fill two parameter builders, and
 * buildDynamicLink sends the deep link with those parameters to Firebase Dynamic Links and reports
 * the result to a listener. The setters must run before buildDynamicLink, which builds the
 * parameters only at its call.
 */
package com.lanrotro.plantix.deeplink;

import android.net.Uri;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

/**
 * Builds a short dynamic link for a deep link, with its social preview and analytics campaign.
 * The link is served from the deep link's own host.
 */
public final class FirebaseDynamicLinkBuilder {

    /**
     * onSuccess gets the short link as text; onFailure gets no cause, since the exception is
     * dropped.
     */
    public interface OnCompleteListener {
        void onSuccess(String shortLink);

        void onFailure();
    }

    public final Uri deepLink;
    public final DynamicLink.SocialMetaTagParameters.Builder socialMeta = new DynamicLink.SocialMetaTagParameters.Builder();
    public final DynamicLink.GoogleAnalyticsParameters.Builder analytics = new DynamicLink.GoogleAnalyticsParameters.Builder();

    public FirebaseDynamicLinkBuilder(Uri deepLink) {
        this.deepLink = deepLink;
    }

    public void setSocialMetaTitle(String title) {
        socialMeta.setTitle(title);
    }

    public void setSocialMetaDescription(String description) {
        socialMeta.setDescription(description);
    }

    public void setSocialMetaImage(Uri imageUrl) {
        socialMeta.setImageUrl(imageUrl);
    }

    public void setAnalyticsCampaign(String campaign) {
        analytics.setCampaign(campaign);
    }

    public void setAnalyticsMedium(String medium) {
        analytics.setMedium(medium);
    }

    public void setAnalyticsSource(String source) {
        analytics.setSource(source);
    }

    /**
     * Reports the short link, or onFailure when it could not be created.
     */
    public void buildDynamicLink(final OnCompleteListener listener) {
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(deepLink)
                .setDomainUriPrefix(deepLink.getScheme() + "://" + deepLink.getAuthority())
                .setSocialMetaTagParameters(socialMeta.build())
                .setGoogleAnalyticsParameters(analytics.build())
                .buildShortDynamicLink()
                .addOnSuccessListener(result -> listener.onSuccess(String.valueOf(result.getShortLink())))
                .addOnFailureListener(e -> listener.onFailure());
    }
}
