/*
 * Wraps the post at the head of the post details list with the user's country, a blocked flag and
 * mutable display state (styled text, title, translation, state, product ID, share flag), and
 * supplies the list diff methods. isSameItem treats any PostModel as the same item, while equals
 * and hashCode use the post key. isSameContent compares title, text, vote counts, blocked flag,
 * product ID and solved flag, and generatePayloadFor reports changes to all of these except the
 * blocked flag. state, translation and the share flag take no part in diffing.
 */
package com.lanrotro.plantix.community.model;

import android.text.Spannable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.community.delegate.PostDetailsChanges;
import com.lanrotro.plantix.domain.community.Post;
import com.lanrotro.plantix.domain.community.PostTranslation;
import com.lanrotro.plantix.post_ui.inapplink.view.CommunityText;

import java.util.Objects;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class PostModel implements PostDetailsModel {
    @NonNull
    public final Post post;
    @NonNull
    public final String userCountry;
    public final boolean isUserBlocked;

    public Spannable styledPostText;
    public CommunityText communityText;
    public Spannable title;
    public PostTranslation translation;
    /**
     * Starts at 0 and, unlike the comment state, is not compared when diffing.
     */
    public int state = 0;
    /**
     * Null means no product is attached; comparisons use Objects.equals, so null against null
     * counts as unchanged.
     */
    public String dukaanProductId = null;
    public boolean isShareInProgress;

    public PostModel(@NonNull Post post, @NonNull String userCountry, boolean isUserBlocked) {
        this.post = post;
        this.userCountry = userCountry;
        this.isUserBlocked = isUserBlocked;
    }

    @Override
    public PostDetailsModelType getType() {
        return PostDetailsModelType.POST;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public PostTranslation getTranslation() {
        return translation;
    }

    public void setTranslation(PostTranslation translation) {
        this.translation = translation;
    }

    public Spannable getTitle() {
        return title;
    }

    public void setTitle(Spannable title) {
        this.title = title;
    }

    public Spannable getStyledPostText() {
        return styledPostText;
    }

    public void setText(@NonNull Spannable styledText, @NonNull CommunityText communityText) {
        this.styledPostText = styledText;
        this.communityText = communityText;
    }

    public CommunityText getPostText() {
        return communityText;
    }

    @Override
    public Collection<PostDetailsChanges> generatePayloadFor(PostDetailsModel newItem) {
        if (!(newItem instanceof PostModel)) {
            return null;
        }
        Set<PostDetailsChanges> changeSet = new HashSet<>();
        Post newPost = ((PostModel) newItem).post;
        // A change in either the title or the body maps to the same TEXT flag.
        if (!post.getTitle().equals(newPost.getTitle()) || !post.getText().equals(newPost.getText())) {
            changeSet.add(PostDetailsChanges.TEXT);
        }
        if(post.getDownvoteCount() != newPost.getDownvoteCount() || post.getUpvoteCount() != newPost.getUpvoteCount()) {
            changeSet.add(PostDetailsChanges.VOTE_COUNT);
        }
        if(post.isSolved() != newPost.isSolved()) {
            changeSet.add(PostDetailsChanges.ANSWER_STATE);
        }
        // Moving from null to a product ID, or the reverse, yields PRODUCT_CHANGE.
        String newProductId = ((PostModel) newItem).dukaanProductId;
        if (!Objects.equals(newProductId, this.dukaanProductId)) {
            changeSet.add(PostDetailsChanges.PRODUCT_CHANGE);
        }
        // Returns null both for a non-post item and when nothing tracked changed.
        if (changeSet.isEmpty()) {
            return null;
        }
        return changeSet;
    }


    @Override
    public boolean isSameItem(PostDetailsModel newItem) {
        // Any PostModel matches regardless of key, so a different post in this slot is treated as
        // an update in place.
        return newItem instanceof PostModel;
    }

    @Override
    public boolean isSameContent(PostDetailsModel newItem) {
        if (!(newItem instanceof PostModel)) {
            return false;
        }
        Post newPost = ((PostModel) newItem).post;
        if (!this.post.getTitle().equals(newPost.getTitle()) || !this.post.getText().equals(newPost.getText())) {
            return false;
        }
        if(this.post.getDownvoteCount() != newPost.getDownvoteCount() || this.post.getUpvoteCount() != newPost.getUpvoteCount()) {
            return false;
        }
        // The blocked flag counts for content equality, but generatePayloadFor has no matching
        // flag for it.
        if (isUserBlocked != ((PostModel) newItem).isUserBlocked) {
            return false;
        }
        String newProductId = ((PostModel) newItem).dukaanProductId;
        if (!Objects.equals(newProductId, this.dukaanProductId)) {
            return false;
        }
        return this.post.isSolved() == newPost.isSolved();
    }

    public String getDukaanProductId() {
        return dukaanProductId;
    }

    public void setDukaanProductId(String dukaanProductId) {
        this.dukaanProductId = dukaanProductId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PostModel postModel = (PostModel) obj;
        // Equality by key alone, unlike isSameItem, which ignores the key entirely.
        return Objects.equals(post.getKey(), postModel.post.getKey());
    }

    @Override
    public int hashCode() {
        return Objects.hash(post.getKey());
    }

    public boolean isShareInProgress() {
        return isShareInProgress;
    }

    public void setShareInProgress(boolean shareInProgress) {
        isShareInProgress = shareInProgress;
    }
}
