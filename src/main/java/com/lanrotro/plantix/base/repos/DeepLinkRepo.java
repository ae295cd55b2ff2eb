package com.lanrotro.plantix.base.repos;

import androidx.lifecycle.LiveData;
import android.content.Intent;
import android.net.Uri;

public interface DeepLinkRepo {
    /**
     * Fetch deep link from intent.
     *
     * @param activityIntent the intent to fetch deep link from
     */
    void fetch(Intent activityIntent);

    /**
     * @param postKey the key of the post to get the deep link for
     * @return a deep link to the given post
     */
    Uri getDeepLinkCreatePost(String postKey);

    /**
     * @param newId id to get the library deep link for
     * @return a deep link to the library entry
     */
    Uri getDeepLinkLibrary(String newId);

    /**
     * @param diagnosisId the key of the diagnosis to get the deep link for
     * @return a deep link to the diagnosis
     */
    Uri getDeepLinkDiagnosis(String diagnosisId);

    /**
     * @param advisoryId the key of the advisory to get the deep link for
     * @return a deep link to the advisory
     */
    Uri getDeepLinkAdvisory(String advisoryId);

    /**
     * Returns the data for any type.
     *
     * @return Live data of the deep link intent
     */
    LiveData<DeepLinkIntent> getDeepLink();

    /**
     * Like getDeepLink(), but only for links of the given type.
     */
    LiveData<DeepLinkIntent> getDeepLink(int deepLinkType);

    /**
     * Takes the link string, as returned by DeepLinkIntent.getLink().
     */
    void setHandled(String deepLink);

    /**
     * Builds a deep link intent from the given link.
     */
    DeepLinkIntent buildFromLink(String dynamicLink);

    /**
     * A resolved deep link: its link string, its type, the intent to launch, an extra info string
     * and its creation time.
     */
    interface DeepLinkIntent {
        long getCreatedAt();

        int getType();

        Intent getIntent();

        String getLink();

        String getInfoExtra();
    }

}
