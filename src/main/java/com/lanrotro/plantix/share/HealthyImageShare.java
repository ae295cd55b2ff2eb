/*
 * Shares a healthy-crop result by inserting the crop name into a localized sentence. It then
 * creates a diagnosis deep link with the id made of the content-id prefix plus "healthy", and
 * passes the image and the text to the listener that performs the share.
 */
package com.lanrotro.plantix.share;

import android.net.Uri;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.deeplink.DeepLinkShareListener;
import com.lanrotro.plantix.deeplink.DiagnosisDeepLink;

public class HealthyImageShare implements PeatShareIntent {
    private final String cropName;
    private final Uri imageUri;
    private final String contentIdPrefix;

    HealthyImageShare(String cropName, Uri imageUri, String contentIdPrefix) {
        this.cropName = cropName;
        this.imageUri = imageUri;
        this.contentIdPrefix = contentIdPrefix;
    }

    @Override
    public void share() {
        String description = App.getLocalizedResources().getString(R.string.diagnosis_share_healthy_crop, cropName);
        // Only the prefix varies the id, and every Origin gives an empty prefix.
        new DiagnosisDeepLink(contentIdPrefix + "healthy")
                .createAndShare(new DeepLinkShareListener(App.get(), imageUri, description));
    }
}
