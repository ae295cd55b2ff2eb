/*
 * Callbacks that the post-details list sends to its host: voting on posts and comments,
 * translating posts and comments, editing, deleting and marking comments as answers, opening
 * images, products, menus and user dialogs, sharing, and reporting posts and comments as seen. The
 * comment-related calls take the CommentModel, and some take the CommentViewHolder that raised the
 * event.
 */
package com.lanrotro.plantix.community.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.community.delegate.CommentViewHolder;
import com.lanrotro.plantix.community.model.CommentModel;
import com.lanrotro.plantix.community.model.PostModel;
import com.lanrotro.plantix.domain.community.Comment;
import com.lanrotro.plantix.domain.community.Image;
import com.lanrotro.plantix.domain.community.MyVote;
import com.lanrotro.plantix.domain.community.Post;
import com.lanrotro.plantix.post_ui.inapplink.view.CommunityText;

import java.util.List;

public interface PostDetailsActionListener {
    /**
     * Gets the view holder as well as the model so the host can act on the row that raised the
     * request.
     */
    void deleteComment(@NonNull CommentViewHolder commentViewHolder, @NonNull CommentModel commentModel);

    CommunityText.LinkClickListener getTextLinkClickListener();

    void onCommentSeen(@NonNull Comment comment);

    void onOpenProduct(@NonNull String productId);

    void onPostSeen(@NonNull Post post);

    void onSharePost(int position);

    void openCommentImage(ImageView imageView, int position, List<Image> images);

    void openCommentMenu(@NonNull View view, CommentModel commentModel, @NonNull CommentViewHolder.MenuListener menuListener);

    void openUserPopupDialog(@NonNull String userId);

    void startOrCancelEditComment(@NonNull CommentModel commentModel);

    void toggleAsAnswer(@NonNull CommentModel commentModel);

    void translate(@NonNull CommentModel commentModel, CharSequence commentText);

    /**
     * This overload covers a post with separate title and body text; the one above takes a comment
     * model and its text.
     */
    void translate(@NonNull PostModel postModel, String title, String text);

    /**
     * Both vote methods return a boolean to the calling view; the comment variant also passes the
     * comment key and its creator's uid.
     */
    boolean voteComment(@NonNull String commentKey, @NonNull String creatorUid, @NonNull MyVote myVote, boolean upVoted);

    boolean votePost(@NonNull MyVote myVote, boolean upVoted);
}
