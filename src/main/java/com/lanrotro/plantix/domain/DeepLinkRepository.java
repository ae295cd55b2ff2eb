package com.lanrotro.plantix.domain;

import androidx.lifecycle.LiveData;

/**
 * Deep links received by the app, kept until the screen they are meant for has handled them.
 */
public interface DeepLinkRepository {

    /**
     * The latest unhandled link of the given type, or null.
     */
    LiveData<DeepLinkIntent> getDeepLink(int type);

    void setHandled(String deepLink);
}
