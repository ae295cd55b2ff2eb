/*
 * Room row for one image of a post, stored in post_image and removed along with its post through a
 * cascading foreign key. It also serves as the Image model: url is the stored origin, and
 * thumbnail or sized URIs come from an AdaptiveUrlImpl built from that url. Identity is the image
 * key, and display order comes from the position value.
 */
package com.lanrotro.plantix.repositories.community;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.data.common.AdaptiveUrlImpl;
import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.base.repos.Image;

import java.util.Objects;

@Entity(
        tableName = "post_image",
        primaryKeys = {"key"},
        foreignKeys = {@ForeignKey(
                entity = PostEntity.class,
                parentColumns = "key",
                childColumns = "post_key",
                onDelete = ForeignKey.CASCADE
        )},
        indices = {
                @Index(value = "key", unique = true),
                @Index("post_key")
        })
public class PostImageEntity implements Image {

    // Double.compare treats NaN as equal to itself and tells 0.0 apart from -0.0, unlike ==.
    public static final EntityDistinctUtil.Callback<PostImageEntity> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<PostImageEntity>() {
        @Override
        public boolean areContentsTheSame(PostImageEntity oldItem, PostImageEntity newItem) {
            return oldItem.key.equals(newItem.key)
                    && Double.compare(oldItem.position, newItem.position) == 0;
        }
    };

    @NonNull
    @ColumnInfo(name = "key")
    public String key;

    @NonNull
    @ColumnInfo(name = "post_key")
    public String postKey;

    // Sort key for a post's images, applied through Image.COMPARATOR in PostData.getImages.
    @ColumnInfo(name = "position")
    public double position;

    @NonNull
    @ColumnInfo(name = "url")
    public String url;

    // Marks the rows that PostDao.deletePlaceholderImages removes for a given post.
    @ColumnInfo(name = "is_placeholder")
    public boolean isPlaceholder;

    // Derived from url rather than stored, so Room ignores it; because it is transient,
    // serialization skips it as well.
    @Ignore
    public transient AdaptiveUrl adaptiveUrl;

    // All three strings go through notEmpty. adaptiveUrl is built here, so the URI getters
    // normally find it already set.
    public PostImageEntity(@NonNull String key, @NonNull String postKey, double position, @NonNull String url, boolean isPlaceholder) {
        FcmExecutors.notEmpty(key, "String must not be empty!");
        this.key = key;
        FcmExecutors.notEmpty(postKey, "String must not be empty!");
        this.postKey = postKey;
        this.position = position;
        FcmExecutors.notEmpty(url, "String must not be empty!");
        this.url = url;
        this.adaptiveUrl = new AdaptiveUrlImpl(url);
        this.isPlaceholder = isPlaceholder;
    }

    @Override
    public String toString() {
        return "PostImageEntity{" +
                "postKey='" + postKey + '\'' +
                ", position=" + position +
                ", url='" + url + '\'' +
                '}';
    }

    @NonNull
    @Override
    public String getKey() {
        return key;
    }

    @Override
    public double getPosition() {
        return position;
    }

    @NonNull
    @Override
    public String getUrlOrigin() {
        return url;
    }

    @Override
    public boolean isEmpty() {
        return url == null;
    }

    // Rebuilds adaptiveUrl from url when the transient field is null, for example after
    // deserialization.
    @NonNull
    @Override
    public Uri getThumbUri() {
        if (adaptiveUrl == null) {
            adaptiveUrl = new AdaptiveUrlImpl(url);
        }
        return adaptiveUrl.getThumbUri();
    }

    @NonNull
    @Override
    public Uri getUri(int width, int height) {
        if (adaptiveUrl == null) {
            adaptiveUrl = new AdaptiveUrlImpl(url);
        }
        return adaptiveUrl.getUri(width, height);
    }


    // Images with the same key are equal whatever their position or url, matching how the REPLACE
    // inserts in PostDao overwrite rows by key.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PostImageEntity that = (PostImageEntity) o;
        return Objects.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }
}
