// Stand-in for the Google Mobile Ads SDK (not served): the media (image or video) of a native ad.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    boolean hasVideoContent();

    VideoController getVideoController();

    Drawable getMainImage();

    float getAspectRatio();

    float getDuration();
}
