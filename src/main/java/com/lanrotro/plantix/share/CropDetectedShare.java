/*
 * Shares a crop-recognition result by filling a localized sentence with the crop name. It then
 * creates a diagnosis deep link whose id is the prefix plus "crop_detected", and shares that link
 * together with the image.
 */
package com.lanrotro.plantix.share;

import android.net.Uri;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.deeplink.DeepLinkShareListener;
import com.lanrotro.plantix.deeplink.DiagnosisDeepLink;

public class CropDetectedShare implements PeatShareIntent {
    private final String cropName;
    private final Uri imageUri;
    private final String prefix;

    CropDetectedShare(String cropName, Uri imageUri, String prefix) {
        this.cropName = cropName;
        this.imageUri = imageUri;
        this.prefix = prefix;
    }

    @Override
    public void share() {
        String description = App.getLocalizedResources().getString(R.string.diagnosis_share_crop_recognized, cropName);
        // With the empty prefixes given by Origin, the link id is just "crop_detected".
        new DiagnosisDeepLink(prefix + "crop_detected")
                .createAndShare(new DeepLinkShareListener(App.get(), imageUri, description));
    }
}
