package com.lanrotro.plantix.deeplink;

/**
 * Told when the creation of a share link starts and when it ends, with the link or with an error.
 */
public interface ShareLinkStateChangeListener {
    void onShareLinkCreationStart();

    void onShareLinkCreationFinished();

    void onShareLinkCreationError();
}
