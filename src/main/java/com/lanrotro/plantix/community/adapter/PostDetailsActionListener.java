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
    void deleteComment(@NonNull CommentViewHolder commentViewHolder, @NonNull CommentModel commentModel);

    CommunityText.LinkClickListener getTextLinkClickListener();

    void onCommentSeen(@NonNull Comment comment);

    void onOpenProduct(@NonNull String str);

    void onPostSeen(@NonNull Post post);

    void onSharePost(int i);

    void openCommentImage(ImageView imageView, int i, List<Image> list);

    void openCommentMenu(@NonNull View view, CommentModel commentModel, @NonNull CommentViewHolder.MenuListener menuListener);

    void openUserPopupDialog(@NonNull String str);

    void startOrCancelEditComment(@NonNull CommentModel commentModel);

    void toggleAsAnswer(@NonNull CommentModel commentModel);

    /**
     * Translates a comment.
     */
    void translate(@NonNull CommentModel commentModel, CharSequence charSequence);

    /**
     * Translates the post itself; this is separate from translating a comment.
     */
    void translate(@NonNull PostModel postModel, String str, String str2);

    boolean voteComment(@NonNull String str, @NonNull String str2, @NonNull MyVote myVote, boolean z);

    boolean votePost(@NonNull MyVote myVote, boolean z);
}
