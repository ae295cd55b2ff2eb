/*
 * Looks up six required views by id under a LinearLayout root, in a fixed order, and stops at the
 * first one missing with a NullPointerException carrying that id's resource name. inflate builds
 * the layout unattached, optionally adds it to parent, and binds the inflated root.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.community.R;
import com.lanrotro.plantix.forum.post.details.ui.CommunityTextSwitcher;
import com.lanrotro.plantix.forum.ui.StatesView;
import com.lanrotro.plantix.image_ui.ImagePagerView;

/**
 * Binding for the content of a comment on the post details screen (text, images, votes, translate and best-answer buttons).
 */
public final class CommunityPostDetailsCommentItemContentBinding implements ViewBinding {
  /**
   * Private, unlike the child views; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommunityTextSwitcher commentText;

  @NonNull
  public final ImagePagerView commentImagePager;

  @NonNull
  public final StatesView votes;

  @NonNull
  public final MaterialButton translateButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton solveButton;

  private CommunityPostDetailsCommentItemContentBinding(@NonNull LinearLayout rootView,
      @NonNull CommunityTextSwitcher commentText,
      @NonNull ImagePagerView commentImagePager,
      @NonNull StatesView votes,
      @NonNull MaterialButton translateButton,
      @NonNull ProgressBar progress,
      @NonNull MaterialButton solveButton) {
    this.rootView = rootView;
    this.commentText = commentText;
    this.commentImagePager = commentImagePager;
    this.votes = votes;
    this.translateButton = translateButton;
    this.progress = progress;
    this.solveButton = solveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityPostDetailsCommentItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityPostDetailsCommentItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.community_post_details_comment_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityPostDetailsCommentItemContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the missing view.
    missingId: {
      id = R.id.comment_text;
      CommunityTextSwitcher commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.comment_image_pager;
      ImagePagerView commentImagePager = ViewBindings.findChildViewById(rootView, id);
      if (commentImagePager == null) {
        break missingId;
      }

      id = R.id.votes;
      StatesView votes = ViewBindings.findChildViewById(rootView, id);
      if (votes == null) {
        break missingId;
      }

      id = R.id.translate_button;
      MaterialButton translateButton = ViewBindings.findChildViewById(rootView, id);
      if (translateButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.solve_button;
      MaterialButton solveButton = ViewBindings.findChildViewById(rootView, id);
      if (solveButton == null) {
        break missingId;
      }

      // Reached only when all six views exist; the cast needs rootView to be a LinearLayout.
      return new CommunityPostDetailsCommentItemContentBinding((LinearLayout) rootView, commentText, commentImagePager, votes, translateButton, progress, solveButton);
    }
    // The message uses the resource name rather than the raw number, so the missing view can be
    // found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
