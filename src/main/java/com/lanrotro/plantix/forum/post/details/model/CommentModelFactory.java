/*
 * Builds post-detail UI models for forum comments and gathers the creator ids found in a model
 * list. createItems turns each Comment into a CommentModel with styled text and ownership flags,
 * keeping input order, and remembers the first comment whose key matches the focus id.
 * collectUserIdSet gathers the creators of posts and comments, leaving out the current user.
 */
package com.lanrotro.plantix.forum.post.details.model;

import com.lanrotro.plantix.base.repos.Comment;
import com.lanrotro.plantix.inapplink.view.CommunityText;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommentModelFactory {

    public static Result createItems(List<Comment> comments, String focusCommentId, String currentUserId, boolean isPostOwner) {
        List<CommentModel> commentItems = new ArrayList<>(comments.size());
        CommentModel focusComment = null;

        for (Comment comment : comments) {
            // currentUserId must not be null; a comment with a null creator just gives false.
            boolean isCurrentIdentity = currentUserId.equals(comment.getCreator());
            CommunityText communityText = new CommunityText(comment.getText(), comment.getTextLinks(), true);
            CommentModel commentModel = new CommentModel(comment, isPostOwner, isCurrentIdentity);
            commentModel.setText(communityText.getStyled());
            commentItems.add(commentModel);
            // Only the first match becomes the focus. With a null focus id or no match,
            // Result.focusComment stays null.
            if (focusCommentId != null && focusComment == null && comment.getKey().equals(focusCommentId)) {
                focusComment = commentModel;
            }
        }

        return new Result(commentItems, focusComment);
    }

    public static Set<String> collectUserIdSet(List<PostDetailsModel> items, String myCurrentUserIdentityId) {
        Set<String> identityIds = new HashSet<>();
        for (PostDetailsModel uiModel : items) {
            // Models of other types, and items with a null creator, add nothing to the set.
            String identityId = null;
            if (uiModel instanceof PostModel) {
                identityId = ((PostModel) uiModel).post.getCreator();
            } else if (uiModel instanceof CommentModel) {
                identityId = ((CommentModel) uiModel).comment.getCreator();
            }
            if (identityId != null) {
                identityIds.add(identityId);
            }
        }
        // The current user is removed after collection, so their id is left out even if they wrote
        // several items; removing an absent id does nothing.
        identityIds.remove(myCurrentUserIdentityId);
        return identityIds;
    }

    public static class Result {
        public final CommentModel focusComment;
        public final List<CommentModel> commentItems;

        private Result(List<CommentModel> commentItems, CommentModel focusComment) {
            this.focusComment = focusComment;
            this.commentItems = commentItems;
        }
    }
}
