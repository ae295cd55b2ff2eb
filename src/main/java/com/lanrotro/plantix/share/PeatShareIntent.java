/*
 * Defines one share operation and a factory that picks the implementation for healthy,
 * crop-detected or pathogen-detected results. The factory passes the origin's content-id prefix
 * through to the deep-link id. The implementing constructors are package-private, so code outside
 * this package gets instances only through Factory.
 */
package com.lanrotro.plantix.share;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PeatShareIntent {
    void share();

    class Factory {
        public static PeatShareIntent getIntentForHealthy(
                @Nullable String cultivatedCrop,
                @NonNull Uri imageUri,
                Origin origin
        ) {
            return new HealthyImageShare(cultivatedCrop, imageUri, origin.contentIdPrefix);
        }

        public static PeatShareIntent getIntentForCrop(
                @Nullable String cultivatedCrop,
                @NonNull Uri imageUri,
                Origin origin
        ) {
            return new CropDetectedShare(cultivatedCrop, imageUri, origin.contentIdPrefix);
        }

        public static PeatShareIntent getIntentForPathogen(
                @Nullable String disease,
                @NonNull Uri imageUri,
                Origin origin
        ) {
            return new DiseaseDetectedShare(disease, imageUri, origin.contentIdPrefix);
        }
    }

    /**
     * Both constants hold an empty prefix, so shares from MY_IMAGES and from RESULT produce
     * identical link ids.
     */
    enum Origin {
        MY_IMAGES(""),
        RESULT("");

        private final String contentIdPrefix;

        Origin(String contentIdPrefix) {
            this.contentIdPrefix = contentIdPrefix;
        }
    }
}
