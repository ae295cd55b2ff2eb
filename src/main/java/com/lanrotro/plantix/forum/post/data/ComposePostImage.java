/*
 * Wraps a local image URI picked for a new post as an Image and keeps its index in the
 * composition. Every URI lookup delegates to the AdaptiveUrl built from the URI. Two instances are
 * equal when their URL origins match, whatever their positions, so the same picked image appears
 * only once in hash-based collections.
 */
package com.lanrotro.plantix.forum.post.data;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.base.repos.Image;

import java.util.Objects;

public class ComposePostImage implements Image {

    public final int position;
    public final AdaptiveUrl image;

    public ComposePostImage(@NonNull Uri uri, int position) {
        this.position = position;
        image = AdaptiveUrl.UriAdapter.from(uri);
    }

    @NonNull
    @Override
    public String getKey() {
        return "";
    }

    @Nullable
    @Override
    public Uri getThumbUri() {
        return image.getThumbUri();
    }

    @NonNull
    @Override
    public Uri getUri(int width, int height) {
        return image.getUri(width, height);
    }

    @NonNull
    public Uri getUri() {
        return image.getUri(0, 0);
    }

    @Nullable
    @Override
    public String getUrlOrigin() {
        return image.getUrlOrigin();
    }

    @Override
    public boolean isEmpty() {
        return image.isEmpty();
    }

    @Override
    public double getPosition() {
        // The int index is widened to a double to match the Image contract.
        return position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ComposePostImage.class != o.getClass()) {
            return false;
        }
        ComposePostImage that = (ComposePostImage) o;
        // Position is ignored, so the same image at indexes 0 and 3 counts as equal. hashCode uses
        // the same origin so that it agrees with equals.
        return Objects.equals(image.getUrlOrigin(), that.image.getUrlOrigin());
    }


    @Override
    public int hashCode() {
        return Objects.hash(image.getUrlOrigin());
    }

    @NonNull
    @Override
    public String toString() {
        return "ComposePostImage{" +
                "position=" + position +
                ", image[Origin]='" + image.getUrlOrigin() + '\'' +
                '}';
    }
}
