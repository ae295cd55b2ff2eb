/*
 * Immutable snapshot of a post-details screen: the list models, the post, the position to scroll
 * to, and an int result code that marks the phase. Callers build it through the static factories,
 * which set the code: 0 post loading, 1 comments loading, 2 success, 3 deleted, -1 retryable
 * error, -2 error without retry. The is* methods read that code back. Only success carries a real
 * scroll position; every other factory passes -1.
 */
package com.lanrotro.plantix.community;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.community.model.PostDetailsModel;
import com.lanrotro.plantix.domain.community.RichPost;
import com.lanrotro.plantix.domain.community.UserProfile;

import java.util.Objects;

import java.util.Collections;
import java.util.List;

public class PostDetails {
    public final RichPost post;
    public final int scrollToPosition;
    public final List<PostDetailsModel> modelList;
    /**
     * Left mutable so each factory can set it after construction; the constructor itself leaves it
     * at 0, the loading-post code.
     */
    public int result = 0;

    public PostDetails(@NonNull List<PostDetailsModel> modelList, RichPost post, int scrollToPosition) {
        this.scrollToPosition = scrollToPosition;
        this.modelList = modelList;
        this.post = post;
    }

    public static PostDetails deleted() {
        // A deleted post has no models and no post; the empty list keeps modelList non-null.
        PostDetails postDetails = new PostDetails(Collections.emptyList(), null, -1);
        postDetails.result = 3;
        return postDetails;
    }

    public static PostDetails error(boolean cannotRetry) {
        PostDetails postDetails = new PostDetails(Collections.emptyList(), null, -1);
        // For example, error(true) stores -2, so isError() is true and canRetryOnError() is false,
        // while error(false) stores -1 and both are true.
        postDetails.result = cannotRetry ? -2 : -1;
        return postDetails;
    }

    public static PostDetails loadingPost() {
        PostDetails postDetails = new PostDetails(Collections.emptyList(), null, -1);
        postDetails.result = 0;
        return postDetails;
    }

    public static PostDetails loadingComments(@NonNull List<PostDetailsModel> models, @NonNull RichPost post) {
        // Comments are still loading, but the post and the models built so far are already kept so
        // they can be shown.
        PostDetails postDetails = new PostDetails(models, post, -1);
        postDetails.result = 1;
        return postDetails;
    }

    public static PostDetails success(@NonNull List<PostDetailsModel> modelList, @NonNull RichPost post, int scrollPos) {
        PostDetails postDetails = new PostDetails(modelList, post, scrollPos);
        postDetails.result = 2;
        return postDetails;
    }

    /**
     * Both error codes count; canRetryOnError separates them.
     */
    public boolean isError() {
        return this.result == -2 || this.result == -1;
    }

    public boolean canRetryOnError() {
        return this.result == -1;
    }

    public boolean isSuccess() {
        return this.result == 2;
    }

    public boolean isLoadingComment() {
        return this.result == 1;
    }

    public boolean isDeleted() {
        return this.result == 3;
    }

    public boolean isLoadingPost() {
        return this.result == 0;
    }

    public boolean equals(Object o) {
        UserProfile profile;
        UserProfile userProfile;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PostDetails that = (PostDetails) o;
        RichPost richPost = this.post;
        if (richPost != null) {
            profile = richPost.getCreator();
        } else {
            profile = null;
        }
        RichPost thatPost = that.post;
        if (thatPost != null) {
            userProfile = thatPost.getCreator();
        } else {
            userProfile = null;
        }
        // Creators are compared as well as the posts, so a creator difference alone makes two
        // snapshots unequal.
        if (this.scrollToPosition != that.scrollToPosition || this.result != that.result || !Objects.equals(this.modelList, that.modelList) || !Objects.equals(profile, userProfile) || !Objects.equals(this.post, that.post)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The creator is left out of the hash; objects that equals() treats as equal still hash
        // the same, because the hash fields are a subset of the compared ones.
        return Objects.hash(new Object[]{Integer.valueOf(this.scrollToPosition), this.modelList, this.post, Integer.valueOf(this.result)});
    }
}
