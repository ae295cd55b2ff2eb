/*
 * Builds comment list items from loaded comments and collects the IDs of the authors shown.
 * createItems keeps the input order, styles each comment's text, falls back to the unstyled text
 * when styling throws, and picks the first comment whose key matches scrollToComment as the focus.
 * collectUserIdSet gathers the creator IDs of post and comment items and leaves out the current
 * user's.
 */
package com.lanrotro.plantix.community.model;

import android.content.Context;
import android.text.Spannable;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.domain.community.Comment;
import com.lanrotro.plantix.domain.community.UserPostComment;
import com.lanrotro.plantix.post_ui.inapplink.view.CommunityText;
import com.lanrotro.plantix.post_ui.inapplink.view.CommunityTextCreationException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class CommentModelFactory {

    public static Result createItems(@NonNull Context context, @NonNull List<UserPostComment> userPostComments, String scrollToComment, boolean isMyPost) {
        // Presized to the input, since exactly one model is added per comment.
        List<CommentModel> commentModels = new ArrayList<>(userPostComments.size());
        CommentModel scrollToCommentModel = null;
        for (UserPostComment userPostComment : userPostComments) {
            Comment comment = userPostComment.getComment();

            CommunityText communityText = new CommunityText(comment.getText(), comment.getTextLinks(), true);
            // The blocked flag is read from the author's profile when the model is built.
            CommentModel commentModel = new CommentModel(comment, userPostComment.getUserProfile(), isMyPost, userPostComment.getUserProfile().isBlocked());
            try {
                Spannable styledCommentText = communityText.createStyledText(context);
                commentModel.setText(styledCommentText, communityText);
            } catch (CommunityTextCreationException e) {
                // The failure is logged with the comment key, and the comment is still added with
                // plain text, so one unstyled comment does not drop the rest of the list.
                Timber.e(new IllegalStateException("Could not create styled text for comment with key: " + comment.getKey(), e));
                commentModel.setText(communityText.getNotStyledText(), communityText);
            }
            commentModels.add(commentModel);
            if (scrollToComment != null) {
                // Only the first match is kept; with a null or unmatched scrollToComment,
                // focusComment stays null.
                if (scrollToCommentModel == null && comment.getKey().equals(scrollToComment)) {
                    scrollToCommentModel = commentModel;
                }
            }
        }
        return new Result(commentModels, scrollToCommentModel);
    }

    public static Set<String> collectUserIdSet(List<PostDetailsModel> dataSet, String ownUserId) {
        Set<String> userIdSet = new HashSet<>();
        for (PostDetailsModel dataModel : dataSet) {
            String createdById = null;
            if (dataModel instanceof PostModel) {
                createdById = ((PostModel) dataModel).post.getCreator();
            } else if (dataModel instanceof CommentModel) {
                createdById = ((CommentModel) dataModel).comment.getCreator();
            }
            // Items that are neither posts nor comments, and null creators, add nothing.
            if(createdById != null) {
                userIdSet.add(createdById);
            }
        }
        // Removed after the loop so the user's own ID drops out however many items it created,
        // e.g. a post by u1 with comments by u2 and u1, with own ID u2, gives {u1}.
        userIdSet.remove(ownUserId);
        return userIdSet;
    }

    public static class Result {

        public final CommentModel focusComment;

        public final List<CommentModel> commentItems;

        /**
         * Private, so only createItems builds results.
         */
        private Result(List<CommentModel> commentItems, CommentModel focusComment) {
            this.focusComment = focusComment;
            this.commentItems = commentItems;
        }
    }
}
