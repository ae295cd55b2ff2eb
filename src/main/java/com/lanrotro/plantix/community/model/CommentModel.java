/*
 * Wraps a comment with its author's profile, ownership and blocked flags, plus mutable display
 * state (state, translation, styled text), as one item of the post details list. The diff methods
 * work together: isSameItem matches comments by key, isSameContent compares state, the blocked
 * flag, text, answer flag, images and vote counts, and generatePayloadFor names which of those
 * same aspects changed so only those parts need rebinding. Both use hasImageChanges for the image
 * comparison. equals compares key and user profile, while hashCode uses the key alone.
 */
package com.lanrotro.plantix.community.model;

import android.text.Spannable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.community.delegate.PostDetailsChanges;
import com.lanrotro.plantix.domain.community.Comment;
import com.lanrotro.plantix.domain.community.CommentTranslation;
import com.lanrotro.plantix.domain.community.Image;
import com.lanrotro.plantix.domain.community.UserProfile;
import com.lanrotro.plantix.post_ui.inapplink.view.CommunityText;

import java.util.Objects;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommentModel implements PostDetailsModel {
    public final Comment comment;
    public final UserProfile userProfile;
    public final boolean isMyPost;
    public final boolean isUserBlocked;

    /**
     * Set after construction and compared during diffing, so changing it on a new model makes the
     * list rebind with a STATE payload.
     */
    public int state;
    public CommentTranslation translation;
    public Spannable styledCommentText;
    public CommunityText communityText;

    public CommentModel(@NonNull Comment comment, @NonNull UserProfile userProfile, boolean isMyPost, boolean isUserBlocked) {
        this.comment = comment;
        this.userProfile = userProfile;
        this.isMyPost = isMyPost;
        this.isUserBlocked = isUserBlocked;
    }

    @Override
    public PostDetailsModelType getType() {
        return PostDetailsModelType.COMMENT;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public CommentTranslation getTranslation() {
        return translation;
    }

    public void setTranslation(CommentTranslation translation) {
        this.translation = translation;
    }

    public Spannable getStyledCommentText() {
        return styledCommentText;
    }

    /**
     * Stores the styled text and its CommunityText source together so the two always describe the
     * same comment text.
     */
    public void setText(@NonNull Spannable styledText, @NonNull CommunityText communityText) {
        this.styledCommentText = styledText;
        this.communityText = communityText;
    }

    public CommunityText getCommentText() {
        return communityText;
    }

    @Override
    public Collection<PostDetailsChanges> generatePayloadFor(PostDetailsModel newItem) {
        // Returns null both for a non-comment item and when nothing tracked changed; otherwise
        // returns a set with one flag per changed aspect. Translation and styled text are not
        // compared.
        if (!(newItem instanceof CommentModel)) {
            return null;
        }
        Set<PostDetailsChanges> changeSet = new HashSet<>();
        CommentModel newComment = ((CommentModel) newItem);
        if (isUserBlocked != newComment.isUserBlocked) {
            changeSet.add(PostDetailsChanges.USER_BLOCKED);
        }
        if(getState() != newComment.state) {
            changeSet.add(PostDetailsChanges.STATE);
        }
        Comment newCommentData = newComment.comment;
        if (!comment.getText().equals(newCommentData.getText())) {
            changeSet.add(PostDetailsChanges.TEXT);
        }
        // A change in either count alone is enough, e.g. upvotes going from 3 to 4 with downvotes
        // unchanged yields VOTE_COUNT.
        if(comment.getDownvoteCount() != newCommentData.getDownvoteCount() || comment.getUpvoteCount() != newCommentData.getUpvoteCount()) {
            changeSet.add(PostDetailsChanges.VOTE_COUNT);
        }
        if(comment.isAnswer() != newCommentData.isAnswer()) {
            changeSet.add(PostDetailsChanges.ANSWER_STATE);
        }
        if(hasImageChanges(comment.getImages(), newCommentData.getImages())) {
            changeSet.add(PostDetailsChanges.IMAGES);
        }
        if (changeSet.isEmpty()) {
            return null;
        }
        return changeSet;
    }

    /**
     * Two lists count as unchanged when they have the same size and every old image's key appears
     * in the new list at the same position value, whatever the order of the lists. For example,
     * old [A@0, B@1] against new [B@1, A@0] is no change, while new [A@1, B@0] is a change. Only
     * the first new image with a matching key is checked.
     */
    public final boolean hasImageChanges(@NonNull List<Image> oldImages, @NonNull List<Image> newImages) {
        if(oldImages.isEmpty() && newImages.isEmpty()) {
            return false;
        }
        // Unequal sizes are reported at once, which also covers one list being empty and the other
        // not.
        if(oldImages.size() != newImages.size()) {
            return true;
        }
        for(Image image : oldImages) {
            boolean imageFound = false;
            for(Image imageOfNewItem : newImages) {
                if(imageOfNewItem.getKey().equals(image.getKey())) {
                    imageFound = true;
                    if(imageOfNewItem.getPosition() != image.getPosition()) {
                        return true;
                    }
                    break;
                }
            }
            if(!imageFound) {
                // Could have been removed
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSameItem(PostDetailsModel newItem) {
        // Identity rests on the comment key alone, so an edited comment is updated in place rather
        // than removed and reinserted.
        return newItem instanceof CommentModel
                && this.comment.getKey().equals(((CommentModel) newItem).comment.getKey());
    }

    @Override
    public boolean isSameContent(PostDetailsModel newItem) {
        // Checks the same six aspects as generatePayloadFor, so for another CommentModel it
        // returns false exactly when that method would return a non-empty set.
        if (!(newItem instanceof CommentModel)) {
            return false;
        }
        CommentModel newComment = ((CommentModel) newItem);
        if(getState() != newComment.state) {
            return false;
        }
        if (isUserBlocked != newComment.isUserBlocked) {
            return false;
        }
        Comment newCommentData = newComment.comment;
        if (!this.comment.getText().equals(newCommentData.getText())) {
            return false;
        }
        if (this.comment.isAnswer() != newCommentData.isAnswer()) {
            return false;
        }
        if(hasImageChanges(comment.getImages(), newCommentData.getImages())) {
            return false;
        }
        return this.comment.getDownvoteCount() == newCommentData.getDownvoteCount() &&
                this.comment.getUpvoteCount() == newCommentData.getUpvoteCount();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CommentModel that = (CommentModel) obj;
        // Equal objects share a key, and hashCode uses only the key, so equal objects always hash
        // alike even though the profile is also compared here.
        return Objects.equals(comment.getKey(), that.comment.getKey()) &&
                Objects.equals(userProfile, that.userProfile);
    }

    @Override
    public int hashCode() {
        return Objects.hash(comment.getKey());
    }

}
