/*
 * Wraps a CommentEntity with its image and text-link rows as a Comment, and every getter reads
 * through to those fields. DISTINCT_CALLBACK decides whether two loaded comments look the same. It
 * compares each visible field and delegates the two child lists to their own callbacks.
 */
package com.lanrotro.plantix.repositories.community;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.base.repos.Comment;
import com.lanrotro.plantix.base.repos.Image;
import com.lanrotro.plantix.domain.TextReplacement;

import java.util.Collections;
import java.util.List;

public class CommentData implements Comment {

    /**
     * Each string compared here must be non-null on the old item, or equals throws.
     * CommentEntity's constructor enforces this for key, creator, postKey and text. Votes and
     * views count too, so a single new upvote marks the comment as changed.
     */
    public static final EntityDistinctUtil.Callback<CommentData> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<CommentData>() {
        @Override
        public boolean areContentsTheSame(final CommentData commentData, final CommentData newCommentData) {
            return commentData.comment.key.equals(newCommentData.comment.key) &&
                    commentData.comment.createdAt == newCommentData.comment.createdAt &&
                    commentData.comment.creator.equals(newCommentData.comment.creator) &&
                    commentData.getPostKey().equals(newCommentData.getPostKey()) &&
                    commentData.comment.isAnswer == newCommentData.comment.isAnswer &&
                    commentData.comment.text.equals(newCommentData.comment.text) &&
                    commentData.comment.upvoteCount == newCommentData.comment.upvoteCount &&
                    commentData.comment.downvoteCount == newCommentData.comment.downvoteCount &&
                    commentData.isDeleted() == newCommentData.isDeleted() &&
                    commentData.getViewCount() == newCommentData.getViewCount() &&
                    CommentTextLinkEntity.DISTINCT_CALLBACK.isSameList(commentData.textLinkEntities, newCommentData.textLinkEntities) &&
                    CommentImageEntity.DISTINCT_CALLBACK.isSameList(commentData.imageEntities, newCommentData.imageEntities);
        }
    };

    /**
     * Must be set before any getter runs, since every getter dereferences it.
     */
    public CommentEntity comment;

    public List<CommentImageEntity> imageEntities;

    public List<CommentTextLinkEntity> textLinkEntities;

    public String getKey() {
        return comment.key;
    }

    public String getText() {
        return comment.text;
    }

    public long getCreatedAt() {
        return comment.createdAt;
    }

    public String getCreator() {
        return comment.creator;
    }

    public boolean isAnswer() {
        return comment.isAnswer;
    }

    public int getUpvoteCount() {
        return comment.upvoteCount;
    }

    public int getDownvoteCount() {
        return comment.downvoteCount;
    }

    public String getPostKey() {
        return comment.postKey;
    }

    /**
     * Images are sorted with Image.COMPARATOR after mapping, so callers get a stable display order
     * whatever order the rows were loaded in.
     */
    public List<Image> getImages() {
        List<Image> list = FcmExecutors.map(imageEntities);
        Collections.sort(list, Image.COMPARATOR);
        return list;
    }

    /**
     * Unlike getImages, links are returned in the order the mapped list yields, without sorting.
     */
    public List<TextReplacement> getTextLinks() {
        return FcmExecutors.map(textLinkEntities);
    }

    public boolean isDeleted() {
        return comment.isDeleted;
    }

    public int getViewCount() {
        return comment.viewCount;
    }
}
