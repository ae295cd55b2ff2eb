/*
 * Represents one image attached to a comment, keyed by its own key and the comment key, with a
 * sort position and a URL. The size-specific and thumbnail URIs come from an AdaptiveUrl built
 * from the URL, rebuilt on demand when absent. Content comparison looks only at key and position.
 */
package com.lanrotro.plantix.repositories.community;

import android.net.Uri;

import com.lanrotro.plantix.data.common.AdaptiveUrlImpl;
import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.base.repos.Image;

import java.util.Objects;

public class CommentImageEntity implements Image {

    public static final EntityDistinctUtil.Callback<CommentImageEntity> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<CommentImageEntity>() {

        @Override
        public boolean areContentsTheSame(CommentImageEntity imageEntity, CommentImageEntity newImageEntity) {
            // Double.compare is used instead of ==, so NaN positions compare equal to each other,
            // while 0.0 and -0.0 differ.
            return imageEntity.getKey().equals(newImageEntity.getKey()) &&
                    Double.compare(imageEntity.getPosition(), newImageEntity.getPosition()) == 0;
        }
    };

    public String key;

    public String commentKey;

    public double position;

    public String url;

    public boolean isPlaceholder;

    /**
     * The transient marker keeps it out of Java serialization, which is why both URI getters
     * rebuild it when it is null.
     */
    public transient AdaptiveUrl adaptiveUrl;

    public CommentImageEntity(String key, String commentKey, double position,
                              String url, boolean isPlaceholder) {
        this.key = key;
        this.commentKey = commentKey;
        this.position = position;
        this.url = url;
        adaptiveUrl = new AdaptiveUrlImpl(url);
        this.isPlaceholder = isPlaceholder;
    }

    @Override
    public double getPosition() {
        return position;
    }

    @Override
    public Uri getThumbUri() {
        // After deserialization this field is null, so the first URI request recreates it from url
        // and later calls reuse it.
        if (adaptiveUrl == null) {
            adaptiveUrl = new AdaptiveUrlImpl(url);
        }
        return adaptiveUrl.getThumbUri();
    }

    @Override
    public Uri getUri(int width, int height) {
        if (adaptiveUrl == null) {
            adaptiveUrl = new AdaptiveUrlImpl(url);
        }
        return adaptiveUrl.getUri(width, height);
    }

    @Override
    public String getUrlOrigin() {
        return url;
    }

    @Override
    public boolean isEmpty() {
        // Only a null URL counts as empty; an empty string does not.
        return url == null;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || CommentImageEntity.class != o.getClass()) return false;
        CommentImageEntity that = (CommentImageEntity) o;
        // Position, URL and the placeholder flag are ignored, so a moved image still equals its
        // earlier copy.
        return Objects.equals(key, that.key) &&
                Objects.equals(commentKey, that.commentKey);
    }

    @Override
    public int hashCode() {

        return Objects.hash(key, commentKey);
    }

    @Override
    public String toString() {
        return "CommentImageEntity{" +
                "key='" + key + '\'' +
                ", commentKey='" + commentKey + '\'' +
                ", position=" + position +
                ", url='" + url + '\'' +
                '}';
    }
}
