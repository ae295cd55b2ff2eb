/*
 * Describes sharing a diagnosis result. The link points at the country's welcome page, while the
 * content id only feeds analytics. It overrides createShareIntentStarter to hand its image and
 * text to the starter, so the share carries the picture and message alongside the link.
 */
package com.lanrotro.plantix.deeplink;

import android.net.Uri;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.util.BuildFlavor;

public final class DiagnosisShareTask extends ShareTask {

    public final String contentId;
    public final String shareText;
    public final Uri imageUri;

    public DiagnosisShareTask(String domain, String countryCode, String contentId, String shareText, Uri imageUri) {
        super(domain);
        this.contentId = contentId;
        this.shareText = shareText;
        this.imageUri = imageUri;
        builder.appendPath(countryCode);
        // The content id never enters the path, so every diagnosis shares the same link for a
        // given country.
        builder.appendEncodedPath("share/welcome/");
    }

    @Override
    public String getUnifiedAnalyticsItemId() {
        // For content id "42", the item id is "diagnosis_42".
        return "diagnosis_" + contentId;
    }

    @Override
    public String getUnifiedAnalyticsContentType() {
        return "diagnosis";
    }

    @Override
    public int getMinimumAppVersion() {
        switch (BuildFlavor.getCurrent().ordinal()) {
            case 1: return 201;
            case 2: return 144;
            default: return 236;
        }
    }

    // Meta data

    @Override
    public String getMediaTitle() {
        return App.getLocalizedResources().getString(R.string.dynamic_link_diagnosis_result_title);
    }

    @Override
    public String getMediaDescription() {
        return App.getLocalizedResources().getString(R.string.dynamic_link_diagnosis_result_text);
    }

    @Override
    public String getMediaImageURL() {
        return "https://vendor.example/deeplink/standard.png";
    }

    @Override
    public String getUtmAnalyticsCampaign() {
        return "share-diagnosis-result";
    }

    @Override
    public ShareIntentStarter createShareIntentStarter() {
        // A fresh starter is built on each call. ShareIntentStarter.share then attaches the image
        // when its scheme is content or file, and puts the text before the link.
        ShareIntentStarter shareIntentStarter = new ShareIntentStarter();
        shareIntentStarter.imageUri = imageUri;
        shareIntentStarter.shareText = shareText;
        return shareIntentStarter;
    }
}
