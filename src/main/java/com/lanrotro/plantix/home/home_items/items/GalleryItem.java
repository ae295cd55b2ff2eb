/*
 * Immutable value for one gallery image, holding its id, creation time, image location and sync
 * flag, with equality based on only the id and the sync flag.
 */
package com.lanrotro.plantix.home.home_items.items;

import android.net.Uri;

import java.util.Date;
import java.util.Objects;

public class GalleryItem {
    public final int id;
    public final Date createdAt;
    public final Uri imageUri;
    public final boolean isSynced;

    public GalleryItem(int id, Date createdAt, Uri imageUri, boolean isSynced) {
        this.id = id;
        this.createdAt = createdAt;
        this.imageUri = imageUri;
        this.isSynced = isSynced;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GalleryItem that = (GalleryItem) o;
        // createdAt and imageUri are left out, so two items with the same id and sync state are
        // equal even if their time or image differ.
        return id == that.id &&
                isSynced == that.isSynced;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal items always get equal hash
        // codes.
        return Objects.hash(id, isSynced);
    }
}
