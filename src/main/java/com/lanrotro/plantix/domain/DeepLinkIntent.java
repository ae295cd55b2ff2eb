package com.lanrotro.plantix.domain;

import android.content.Intent;

/**
 * A received deep link and the screen it leads to.
 */
public interface DeepLinkIntent {

    String getLink();

    int getType();

    Intent getIntent();

    /**
     * The screen to open; the link's own intent where no other was given.
     */
    Intent getDestinationIntent();

    String getInfoExtra();

    long getCreatedAt();
}
