/*
 * Binds a comment row with author image and name, options button, text, an image pager, and
 * upvote, downvote, translate and answer buttons. Both inflate overloads go through bind, which
 * looks up the nine required children in declaration order and throws at the first one that is
 * missing. The root must be a LinearLayout, and it is cast only after every lookup has succeeded.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrotro.plantix.image_ui.ImagePagerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.community.R;

/**
 * Binding for post_details_comment_row (a LinearLayout root). All views are required.
 */
public final class PostDetailsCommentRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commentRowUserImage;

  @NonNull
  public final TextView commentRowUserName;

  @NonNull
  public final ImageButton commentRowOptions;

  @NonNull
  public final TextView commentRowText;

  /**
   * An ImagePagerView is required, so the layout must contain it even for a comment that has no
   * images.
   */
  @NonNull
  public final ImagePagerView commentRowImages;

  @NonNull
  public final MaterialButton commentRowUpvote;

  @NonNull
  public final MaterialButton commentRowDownvote;

  @NonNull
  public final MaterialButton commentRowTranslate;

  @NonNull
  public final MaterialButton commentRowAnswer;

  private PostDetailsCommentRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commentRowUserImage,
      @NonNull TextView commentRowUserName,
      @NonNull ImageButton commentRowOptions,
      @NonNull TextView commentRowText,
      @NonNull ImagePagerView commentRowImages,
      @NonNull MaterialButton commentRowUpvote,
      @NonNull MaterialButton commentRowDownvote,
      @NonNull MaterialButton commentRowTranslate,
      @NonNull MaterialButton commentRowAnswer) {
    this.rootView = rootView;
    this.commentRowUserImage = commentRowUserImage;
    this.commentRowUserName = commentRowUserName;
    this.commentRowOptions = commentRowOptions;
    this.commentRowText = commentRowText;
    this.commentRowImages = commentRowImages;
    this.commentRowUpvote = commentRowUpvote;
    this.commentRowDownvote = commentRowDownvote;
    this.commentRowTranslate = commentRowTranslate;
    this.commentRowAnswer = commentRowAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailsCommentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailsCommentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent can supply layout params; added only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.post_details_comment_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailsCommentRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup stores the id first, so a break leaves id naming the missing child; with the
      // user image present but the name absent, id ends as R.id.comment_row_user_name.
      id = R.id.comment_row_user_image;
      ImageView commentRowUserImage = ViewBindings.findChildViewById(rootView, id);
      if (commentRowUserImage == null) {
        break missingId;
      }

      id = R.id.comment_row_user_name;
      TextView commentRowUserName = ViewBindings.findChildViewById(rootView, id);
      if (commentRowUserName == null) {
        break missingId;
      }

      id = R.id.comment_row_options;
      ImageButton commentRowOptions = ViewBindings.findChildViewById(rootView, id);
      if (commentRowOptions == null) {
        break missingId;
      }

      id = R.id.comment_row_text;
      TextView commentRowText = ViewBindings.findChildViewById(rootView, id);
      if (commentRowText == null) {
        break missingId;
      }

      id = R.id.comment_row_images;
      ImagePagerView commentRowImages = ViewBindings.findChildViewById(rootView, id);
      if (commentRowImages == null) {
        break missingId;
      }

      // The four action buttons are checked last, so a missing button is reported only after the
      // text and image views were all found.
      id = R.id.comment_row_upvote;
      MaterialButton commentRowUpvote = ViewBindings.findChildViewById(rootView, id);
      if (commentRowUpvote == null) {
        break missingId;
      }

      id = R.id.comment_row_downvote;
      MaterialButton commentRowDownvote = ViewBindings.findChildViewById(rootView, id);
      if (commentRowDownvote == null) {
        break missingId;
      }

      id = R.id.comment_row_translate;
      MaterialButton commentRowTranslate = ViewBindings.findChildViewById(rootView, id);
      if (commentRowTranslate == null) {
        break missingId;
      }

      id = R.id.comment_row_answer;
      MaterialButton commentRowAnswer = ViewBindings.findChildViewById(rootView, id);
      if (commentRowAnswer == null) {
        break missingId;
      }

      // All nine children were found; a root that is not a LinearLayout throws ClassCastException
      // in this cast.
      return new PostDetailsCommentRowBinding((LinearLayout) rootView, commentRowUserImage, commentRowUserName, commentRowOptions, commentRowText, commentRowImages, commentRowUpvote, commentRowDownvote, commentRowTranslate, commentRowAnswer);
    }
    // Unlike the other bindings, the resource name is looked up inline, but the message has the
    // same form: the fixed prefix followed by the missing id's name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
