/*
 * Room result type that joins a post row with its images, comment keys and text links and exposes
 * them through the Post interface. Room fills the embedded post from the post table and fills each
 * relation list from rows whose post_key equals the post key, reading only the projected columns.
 * Getters hand out copies or mapped lists rather than the stored lists. Equality and hashing
 * follow the post key alone, while DISTINCT_CALLBACK decides whether two snapshots of the same
 * post differ in content.
 */
package com.lanrotro.plantix.repositories.community;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Relation;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.base.repos.Image;
import com.lanrotro.plantix.base.repos.Post;
import com.lanrotro.plantix.domain.TextReplacement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class PostData implements Post {

    /**
     * Compares every displayed value, including comment keys and child entities through their own
     * callbacks. syncedAt is not compared, so a resync that changes only that value counts as the
     * same content.
     */
    public static final EntityDistinctUtil.Callback<PostData> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<PostData>() {
        @Override
        public boolean areContentsTheSame(PostData oldItem, PostData newItem) {
            boolean isSame = oldItem.post.key.equals(newItem.post.key)
                    && oldItem.post.createdAt == newItem.post.createdAt
                    && oldItem.post.creator.equals(newItem.post.creator)
                    && oldItem.post.text.equals(newItem.post.text)
                    && oldItem.post.title.equals(newItem.post.title)
                    && oldItem.post.upvoteCount == newItem.post.upvoteCount
                    && oldItem.post.downvoteCount == newItem.post.downvoteCount
                    && oldItem.post.isDeleted == newItem.post.isDeleted
                    && oldItem.getViewCount() == newItem.getViewCount()
                    && EntityDistinctUtil.isEqualList(oldItem.getTags(), newItem.getTags())
                    && EntityDistinctUtil.isEqualList(oldItem.getSolvingComments(), newItem.getSolvingComments())
                    && EntityDistinctUtil.isEqualList(oldItem.getCommentKeys(), newItem.getCommentKeys())
                    && EntityDistinctUtil.isSameList(oldItem.imageEntities, newItem.imageEntities, PostImageEntity.DISTINCT_CALLBACK)
                    && EntityDistinctUtil.isSameList(oldItem.textLinkEntities, newItem.textLinkEntities, PostTextLinkEntity.DISTINCT_CALLBACK);

            return isSame;
        }
    };

    @Embedded()
    public PostEntity post;

    /**
     * The projection lists exactly the columns that PostImageEntity's constructor takes.
     */
    @Relation(
            parentColumn = "key",
            entityColumn = "post_key",
            projection = {"key", "post_key", "position", "url", "is_placeholder"},
            entity = PostImageEntity.class)
    public List<PostImageEntity> imageEntities;

    /**
     * Only post_key and comment_key are read; getCommentKeys reduces these rows to their keys.
     */
    @Relation(
            parentColumn = "key",
            entityColumn = "post_key",
            projection = {"post_key", "comment_key"},
            entity = PostCommentEntity.class)
    public List<PostCommentEntity> commentEntities;

    @Relation(
            parentColumn = "key",
            entityColumn = "post_key",
            projection = {"key", "post_key", "text", "item_id", "item_type", "start", "end"},
            entity = PostTextLinkEntity.class)
    public List<PostTextLinkEntity> textLinkEntities;

    /**
     * Copied so callers cannot change the entity's own tag list.
     */
    @NonNull
    public List<String> getTags() {
        return new ArrayList<>(post.tags);
    }

    public List<TextReplacement> getTextLinks() {
        return FcmExecutors.map(textLinkEntities);
    }

    public String getKey() {
        return post.key;
    }

    public String getTitle() {
        return post.title;
    }

    public String getCreator() {
        return post.creator;
    }

    public String getText() {
        return post.text;
    }

    public long getCreatedAt() {
        return post.createdAt;
    }

    public boolean isDeleted() {
        return post.isDeleted;
    }

    public int getUpvoteCount() {
        return post.upvoteCount;
    }

    public int getDownvoteCount() {
        return post.downvoteCount;
    }

    /**
     * A null solving_comments list and an empty one both mean unsolved.
     */
    public boolean isSolved() {
        return post.solvingComments != null && !post.solvingComments.isEmpty();
    }

    public List<String> getSolvingComments() {
        return post.solvingComments == null ? new ArrayList<String>() : new ArrayList<>(post.solvingComments);
    }

    public int getViewCount() {
        return post.viewCount;
    }

    public List<String> getCommentKeys() {
        List<String> commentKeys = new ArrayList<>();
        for (PostCommentEntity commentEntity : commentEntities) {
            commentKeys.add(commentEntity.commentKey);
        }
        return commentKeys;
    }

    /**
     * Images are sorted with Image.COMPARATOR on each call, so the order in which Room loaded the
     * relation does not matter.
     */
    public List<Image> getImages() {
        List<Image> map = FcmExecutors.map(imageEntities);
        Collections.sort(map, Image.COMPARATOR);
        return map;
    }

    /**
     * Two instances are equal when their posts are equal, and PostEntity compares keys only, so
     * different versions of one post are equal here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PostData postData = (PostData) o;
        return Objects.equals(post, postData.post);
    }

    @Override
    public int hashCode() {
        return Objects.hash(post);
    }
}
