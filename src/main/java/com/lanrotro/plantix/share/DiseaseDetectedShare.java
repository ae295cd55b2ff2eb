/*
 * Shares a disease-recognition result by putting the disease name into a localized sentence. It
 * then builds a diagnosis deep link whose id joins the caller's prefix with "disease_detected",
 * and hands the image and the text to a listener that shares the link once it has been created.
 */
package com.lanrotro.plantix.share;

import android.net.Uri;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.deeplink.DeepLinkShareListener;
import com.lanrotro.plantix.deeplink.DiagnosisDeepLink;

/**
 * Describes the disease-detected result.
 */
public class DiseaseDetectedShare implements PeatShareIntent {
    private final String diseaseName;
    private final Uri imageUri;
    private final String prefix;

    DiseaseDetectedShare(String diseaseName, Uri imageUri, String prefix) {
        this.diseaseName = diseaseName;
        this.imageUri = imageUri;
        this.prefix = prefix;
    }

    @Override
    public void share() {
        String description = App.getLocalizedResources().getString(R.string.diagnosis_share_disease_recognized, diseaseName);
        // The prefix comes from Origin, so both origins end up with the same id.
        new DiagnosisDeepLink(prefix + "disease_detected")
                .createAndShare(new DeepLinkShareListener(App.get(), imageUri, description));
    }
}
