/*
 * Binds a comment row of the post details list: author image and name, date, overflow menu button,
 * and two nested bindings for the comment body and for the blocked-content notice. bind checks
 * children in a fixed order, wrapping the two included layouts in their own bindings, and throws
 * at the first missing view. The layout inflated is community_post_details_comment_item; the root
 * must be a LinearLayout.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.community.R;

/**
 * Binding for a comment row of the post details list: author, date, menu, and the content or the notice that replaces a blocked user's comment.
 */
public final class PostDetailsCommentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commentUserImage;

  @NonNull
  public final TextView commentUserName;

  @NonNull
  public final TextView commentDate;

  @NonNull
  public final ImageButton commentMoreMenu;

  /**
   * Wraps the included comment body layout; its own views are reached through this nested binding.
   */
  @NonNull
  public final CommunityPostDetailsCommentItemContentBinding commentContent;

  /**
   * Wraps the included blocked-content layout; both it and commentContent exist in every instance,
   * and choosing which one to show is left to the caller.
   */
  @NonNull
  public final PostListItemBlockedContentBinding blockCommentContent;

  private PostDetailsCommentItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commentUserImage,
      @NonNull TextView commentUserName,
      @NonNull TextView commentDate,
      @NonNull ImageButton commentMoreMenu,
      @NonNull CommunityPostDetailsCommentItemContentBinding commentContent,
      @NonNull PostListItemBlockedContentBinding blockCommentContent) {
    this.rootView = rootView;
    this.commentUserImage = commentUserImage;
    this.commentUserName = commentUserName;
    this.commentDate = commentDate;
    this.commentMoreMenu = commentMoreMenu;
    this.commentContent = commentContent;
    this.blockCommentContent = blockCommentContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailsCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailsCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent layout params apply; added to the parent only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.community_post_details_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailsCommentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comment_user_image;
      ImageView commentUserImage = ViewBindings.findChildViewById(rootView, id);
      if (commentUserImage == null) {
        break missingId;
      }

      id = R.id.comment_user_name;
      TextView commentUserName = ViewBindings.findChildViewById(rootView, id);
      if (commentUserName == null) {
        break missingId;
      }

      id = R.id.comment_date;
      TextView commentDate = ViewBindings.findChildViewById(rootView, id);
      if (commentDate == null) {
        break missingId;
      }

      id = R.id.comment_more_menu;
      ImageButton commentMoreMenu = ViewBindings.findChildViewById(rootView, id);
      if (commentMoreMenu == null) {
        break missingId;
      }

      id = R.id.comment_content;
      // The included body is found as a plain View and passed to its own bind only once it exists.
      View commentContentView = ViewBindings.findChildViewById(rootView, id);
      if (commentContentView == null) {
        break missingId;
      }
      // This nested bind throws for its own missing children, before block_comment_content is
      // checked, and names that inner view in the message.
      CommunityPostDetailsCommentItemContentBinding commentContent = CommunityPostDetailsCommentItemContentBinding.bind(commentContentView);

      id = R.id.block_comment_content;
      View blockCommentContentView = ViewBindings.findChildViewById(rootView, id);
      if (blockCommentContentView == null) {
        break missingId;
      }
      // Bound last, so a problem in this include is reported only after every other child and the
      // comment body have passed.
      PostListItemBlockedContentBinding blockCommentContent = PostListItemBlockedContentBinding.bind(blockCommentContentView);

      return new PostDetailsCommentItemBinding((LinearLayout) rootView, commentUserImage, commentUserName, commentDate, commentMoreMenu, commentContent, blockCommentContent);
    }
    // id holds the first child whose lookup returned null, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
