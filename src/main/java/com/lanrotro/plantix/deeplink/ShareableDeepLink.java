package com.lanrotro.plantix.deeplink;

import android.net.Uri;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ShareEvent;
import com.lanrotro.plantix.forum.log.Budgie;

/**
 * Base class for shareable {@link android.net.Uri}.
 *
 * Obtains a dynamic link for the deep link and shares it as text and also logs a Crashlytics Answers
 * share event for analytics.
 */
public abstract class ShareableDeepLink {

    public ShareableDeepLink() {
        builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority("share.example");
    }

    public interface OnLinkCompleteListener {
    }

    public Uri.Builder builder;

    public abstract String getMediaTitle();

    public abstract String getMediaDescription();

    public abstract String getMediaImageURL();

    public abstract String getUniqueContentId();

    public abstract String getAnalyticsCampaign();

    public abstract String getAnswersEventName();

    /**
     * Builds a dynamic link for the deep link, logs a share event and passes the link to the listener.
     * Falls back to the plain deep link if the dynamic link could not be created.
     *
     * @param listener receives the link to share
     */
    public void createAndShare(final OnLinkCompleteListener listener) {
        Budgie.t();
        // Built once here. The failure callback shares this plain URI.
        final Uri deepLinkUri = builder.build();

        FirebaseDynamicLinkBuilder dynamicLinkBuilder = new FirebaseDynamicLinkBuilder(deepLinkUri);

        // The title and description are cut to 100 characters before they go into the social
        // metadata.
        String metaTitle = limitStringLength(getMediaTitle());
        String metaDescription = limitStringLength(getMediaDescription());
        dynamicLinkBuilder.setSocialMetaTitle(metaTitle);
        dynamicLinkBuilder.setSocialMetaDescription(metaDescription);

        // Subclasses return "" rather than null when there is no image, because the value is
        // parsed directly.
        Uri imageUrl = Uri.parse(getMediaImageURL());
        dynamicLinkBuilder.setSocialMetaImage(imageUrl);

        String campaignName = getAnalyticsCampaign();
        dynamicLinkBuilder.setAnalyticsCampaign(campaignName);
        dynamicLinkBuilder.setAnalyticsMedium("plantix");
        dynamicLinkBuilder.setAnalyticsSource("plantix");

        // Listener calls onSuccess() with the short dynamic link, or onFailure()
        // In case of an error, the plain deep link is used
        FirebaseDynamicLinkBuilder.OnCompleteListener listenerWrapper = new FirebaseDynamicLinkBuilder.OnCompleteListener() {
            @Override
            public void onSuccess(String shortLink) {
                Budgie.t();
                handleLink(shortLink, listener);
            }

            @Override
            public void onFailure() {
                Budgie.e("Could not create dynamic link. Will use plain deep link.");
                String deepLink = deepLinkUri.toString();
                handleLink(deepLink, listener);
            }
        };
        // The result arrives through the callback. Both outcomes end in handleLink, so the share
        // event and the listener run for a short link and for the fallback alike.
        dynamicLinkBuilder.buildDynamicLink(listenerWrapper);
    }

    /**
     * Logs the share event before handing over the link. OnLinkCompleteListener declares no
     * methods, so the listener is cast; anything other than a DeepLinkShareListener throws
     * ClassCastException.
     */
    public final void handleLink(final String link, final OnLinkCompleteListener listener) {
        Budgie.t(link);

        String contentName = limitStringLength(getMediaTitle());
        ShareEvent shareEvent = new ShareEvent()
                .putMethod(getAnswersEventName())
                .putContentName(contentName)
                .putContentType("chooser")
                .putContentId(getUniqueContentId());
        Answers.getInstance().logShare(shareEvent);

        ((DeepLinkShareListener) listener).onComplete(link);
    }

    /**
     * Keeps at most the first 100 characters, e.g. a 130-character title becomes its first 100.
     * text must not be null.
     */
    public final String limitStringLength(String text) {
        final int maxStringLength = 100;
        if (text.length() > maxStringLength) {
            Budgie.w("Content text for shareable deepLink exceeds length of " + maxStringLength + ". Is: " + text.length());
            text = text.substring(0, maxStringLength);
        }
        return text;
    }
}
