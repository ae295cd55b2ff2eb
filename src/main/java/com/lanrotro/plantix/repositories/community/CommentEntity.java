/*
 * Holds one community comment row: identity, author, owning post, text, counters and flags, plus
 * createdAt and syncedAt timestamps. The constructor rejects empty key, creator and postKey and a
 * null text. Equality and hashing use the key only.
 */
package com.lanrotro.plantix.repositories.community;

import com.lanrotro.plantix.util.FcmExecutors;

import java.util.Objects;

public class CommentEntity {

    public String key;

    public String creator;

    public String postKey;

    /**
     * Not set by the constructor, so it always starts as an empty string.
     */
    @Deprecated
    public String parentCommentKey = "";

    /**
     * Not set by the constructor, so it always starts at 0.
     */
    @Deprecated
    public int subCommentCount = 0;

    public String text;

    public int upvoteCount;

    public int downvoteCount;

    public int viewCount;

    public boolean isAnswer;

    public boolean isDeleted;

    public long createdAt;

    public long syncedAt;

    public CommentEntity(String key, String creator, String postKey, String text,
                         int upvoteCount, int downvoteCount, int viewCount, boolean isAnswer, boolean isDeleted, long createdAt, long syncedAt) {
        // Each check runs before its field is assigned, so a failing argument stops construction
        // before the object is built. Text may be empty but not null.
        FcmExecutors.notEmpty(key, "String must not be empty!");
        this.key = key;
        FcmExecutors.notEmpty(creator, "String must not be empty!");
        this.creator = creator;
        FcmExecutors.notEmpty(postKey, "String must not be empty!");
        this.postKey = postKey;
        FcmExecutors.nonNull(text, "Object required to be non null!");
        this.text = text;
        this.upvoteCount = upvoteCount;
        this.downvoteCount = downvoteCount;
        this.viewCount = viewCount;
        this.isAnswer = isAnswer;
        this.isDeleted = isDeleted;
        this.createdAt = createdAt;
        this.syncedAt = syncedAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so an instance of a subclass never equals a plain
        // CommentEntity.
        if (o == null || CommentEntity.class != o.getClass()) return false;
        CommentEntity that = (CommentEntity) o;
        // Two comments with the same key are equal even when their text or counts differ. Changes
        // in content are detected by CommentData.DISTINCT_CALLBACK instead.
        return Objects.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }
}
