/*
 * Holds typed references to the views of the post_details_post_content_row layout, so callers need
 * no repeated lookups. inflate creates the layout and hands its root to bind. bind looks up each
 * child by ID in a fixed order and builds the binding only when every lookup succeeds; otherwise
 * it throws, naming the first ID it could not find. The root is cast to LinearLayout, so bind must
 * receive that layout's root. Every field is final and set once in the private constructor, so a
 * binding stays tied to the view tree it was built from.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.community.R;

/**
 * Binding for post_details_post_content_row (a LinearLayout root). All views are required.
 */
public final class PostDetailsPostContentRowBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView postRowUserImage;

  @NonNull
  public final TextView postRowUserName;

  @NonNull
  public final TextView postRowTitle;

  @NonNull
  public final TextView postRowText;

  @NonNull
  public final MaterialButton postRowTranslate;

  @NonNull
  public final MaterialButton postRowUpvote;

  @NonNull
  public final MaterialButton postRowDownvote;

  @NonNull
  public final MaterialButton postRowShare;

  private PostDetailsPostContentRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView postRowUserImage,
      @NonNull TextView postRowUserName,
      @NonNull TextView postRowTitle,
      @NonNull TextView postRowText,
      @NonNull MaterialButton postRowTranslate,
      @NonNull MaterialButton postRowUpvote,
      @NonNull MaterialButton postRowDownvote,
      @NonNull MaterialButton postRowShare) {
    this.rootView = rootView;
    this.postRowUserImage = postRowUserImage;
    this.postRowUserName = postRowUserName;
    this.postRowTitle = postRowTitle;
    this.postRowText = postRowText;
    this.postRowTranslate = postRowTranslate;
    this.postRowUpvote = postRowUpvote;
    this.postRowDownvote = postRowDownvote;
    this.postRowShare = postRowShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailsPostContentRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML have no container to be resolved
    // against, so LayoutInflater does not apply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailsPostContentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root by hand afterwards. This way bind
    // receives the layout's own root; LayoutInflater returns the parent instead when asked to
    // attach.
    View root = inflater.inflate(R.layout.post_details_post_content_row, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailsPostContentRowBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // The labeled block is a single failure exit: any missing view breaks out to the throw below.
    // The return inside is reached only when all eight lookups succeed.
    missingId: {
      id = R.id.post_row_user_image;
      // findChildViewById searches the root's children, not the root itself. A view of the wrong
      // type at an ID fails at this assignment with ClassCastException instead of taking the null
      // path.
      ImageView postRowUserImage = ViewBindings.findChildViewById(rootView, id);
      if (postRowUserImage == null) {
        break missingId;
      }

      id = R.id.post_row_user_name;
      TextView postRowUserName = ViewBindings.findChildViewById(rootView, id);
      if (postRowUserName == null) {
        break missingId;
      }

      id = R.id.post_row_title;
      TextView postRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (postRowTitle == null) {
        break missingId;
      }

      id = R.id.post_row_text;
      TextView postRowText = ViewBindings.findChildViewById(rootView, id);
      if (postRowText == null) {
        break missingId;
      }

      id = R.id.post_row_translate;
      MaterialButton postRowTranslate = ViewBindings.findChildViewById(rootView, id);
      if (postRowTranslate == null) {
        break missingId;
      }

      id = R.id.post_row_upvote;
      MaterialButton postRowUpvote = ViewBindings.findChildViewById(rootView, id);
      if (postRowUpvote == null) {
        break missingId;
      }

      id = R.id.post_row_downvote;
      MaterialButton postRowDownvote = ViewBindings.findChildViewById(rootView, id);
      if (postRowDownvote == null) {
        break missingId;
      }

      id = R.id.post_row_share;
      MaterialButton postRowShare = ViewBindings.findChildViewById(rootView, id);
      if (postRowShare == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new PostDetailsPostContentRowBinding((LinearLayout) rootView, postRowUserImage, postRowUserName, postRowTitle, postRowText, postRowTranslate, postRowUpvote, postRowDownvote, postRowShare);
    }
    // getResourceName turns the numeric ID into its resource name for the message. For example, a
    // layout lacking post_row_share fails after seven successful lookups, and the message names
    // post_row_share.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
