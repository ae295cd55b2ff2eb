/*
 * Binds a post row of the post details list as two nested bindings: the post content and the
 * blocked-content notice that replaces a blocked user's post. bind finds each included layout by
 * id and hands it to that layout's own bind, so a single call here checks the whole tree beneath.
 * Both inflate overloads go through bind, and the root must be a LinearLayout.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanrotro.plantix.community.R;

/**
 * Binding for the post row of the post details list: its content, or the notice that replaces a blocked user's post.
 */
public final class PostDetailsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommunityPostDetailsItemContentBinding postContent;

  @NonNull
  public final PostListItemBlockedContentBinding blockPostContent;

  private PostDetailsItemBinding(@NonNull LinearLayout rootView,
      @NonNull CommunityPostDetailsItemContentBinding postContent,
      @NonNull PostListItemBlockedContentBinding blockPostContent) {
    this.rootView = rootView;
    this.postContent = postContent;
    this.blockPostContent = blockPostContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent layout params apply; adding to the parent needs
    // attachToParent true and a non-null parent.
    View root = inflater.inflate(R.layout.community_post_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.post_content;
      View postContentView = ViewBindings.findChildViewById(rootView, id);
      if (postContentView == null) {
        break missingId;
      }
      // This call binds the content layout and, inside it, the product card, so a view missing two
      // levels down throws from there; the message then names that inner view, for example
      // product_image, and block_post_content is never checked.
      CommunityPostDetailsItemContentBinding postContent = CommunityPostDetailsItemContentBinding.bind(postContentView);

      id = R.id.block_post_content;
      View blockPostContentView = ViewBindings.findChildViewById(rootView, id);
      if (blockPostContentView == null) {
        break missingId;
      }
      // Bound after the post content, so its own missing children are reported only once the
      // content tree is complete.
      PostListItemBlockedContentBinding blockPostContent = PostListItemBlockedContentBinding.bind(blockPostContentView);

      return new PostDetailsItemBinding((LinearLayout) rootView, postContent, blockPostContent);
    }
    // Reached only when one of the two includes is itself absent; id then names that include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
