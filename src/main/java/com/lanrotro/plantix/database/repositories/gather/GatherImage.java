/*
 * Read-only view of a stored image for a crop, with its creation time and sync flag.
 */
package com.lanrotro.plantix.database.repositories.gather;

import android.net.Uri;

import java.util.Date;

public interface GatherImage {
    int getId();

    String getCropId();

    Date getCreatedAt();

    boolean isSynced();

    Uri getImageUri();
}
