/*
 * Room row for the post table, holding a post's text, counters, tags, solving comment keys and
 * timestamps. It is keyed by a string key that the image and text-link tables reference through
 * cascading foreign keys. The constructor checks its inputs, and equality depends on the key
 * alone.
 */
package com.lanrotro.plantix.repositories.community;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.lanrotro.plantix.util.FcmExecutors;

import java.util.List;
import java.util.Objects;

@Entity(tableName = "post")
public class PostEntity {

    @PrimaryKey
    @NonNull
    public String key;

    @NonNull
    @ColumnInfo(name = "creator")
    public String creator;

    @NonNull
    @ColumnInfo(name = "title")
    public String title;

    @NonNull
    @ColumnInfo(name = "text")
    public String text;

    @NonNull
    @ColumnInfo(name = "tags")
    public List<String> tags;

    @ColumnInfo(name = "upvote_count")
    public int upvoteCount;

    @ColumnInfo(name = "downvote_count")
    public int downvoteCount;

    @ColumnInfo(name = "is_deleted")
    public boolean isDeleted;

    @ColumnInfo(name = "solving_comments")
    public List<String> solvingComments;

    @ColumnInfo(name = "view_count")
    public int viewCount;

    @ColumnInfo(name = "created_at")
    public long createdAt;

    /**
     * Time of the last sync that delivered this post. PostDao.deleteNotSyncedSince compares
     * against it, and updateSyncedAtForPost refreshes it.
     */
    @ColumnInfo(name = "synced_at")
    public long syncedAt;

    /**
     * key and creator go through notEmpty, while title, text and tags only go through nonNull.
     * Each message carries the key so a bad row can be traced. Counters, flags and timestamps are
     * taken as given.
     */
    public PostEntity(@NonNull String key, @NonNull String creator, @NonNull String title, @NonNull String text, @NonNull List<String> tags, int upvoteCount, int downvoteCount, boolean isDeleted, List<String> solvingComments, int viewCount, long createdAt, long syncedAt) {
        FcmExecutors.notEmpty(key, "Key must not be empty!");
        this.key = key;
        FcmExecutors.notEmpty(creator, "Creator must not be empty! Key: " + key);
        this.creator = creator;
        FcmExecutors.nonNull(title, "Title must not be null! Key: " + key);
        this.title = title;
        FcmExecutors.nonNull(text, "Text must not be null! Key: " + key);
        this.text = text;
        FcmExecutors.nonNull(tags, "Tags must not be null! Key: " + key);
        this.tags = tags;
        this.upvoteCount = upvoteCount;
        this.downvoteCount = downvoteCount;
        this.isDeleted = isDeleted;
        this.solvingComments = solvingComments;
        this.viewCount = viewCount;
        this.createdAt = createdAt;
        this.syncedAt = syncedAt;
    }

    /**
     * Only the key is compared, so two snapshots with different counts are equal; content changes
     * are detected by PostData.DISTINCT_CALLBACK instead.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PostEntity that = (PostEntity) o;
        return Objects.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }
}
