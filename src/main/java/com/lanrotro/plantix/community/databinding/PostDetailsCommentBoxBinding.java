/*
 * Binds the comment entry box: an answer-image list, attach, avatar and send icons, a chip row, a
 * tag-aware text input with its container, and a character counter. inflate puts the layout's
 * views straight into the given parent and binds that parent, so the parent becomes the binding's
 * root. bind looks up each child by id in a fixed order. It either returns a fully populated
 * binding or throws, naming the first id it could not find.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.community.R;
import com.lanrotro.plantix.community.ui.SingleLineFilterChipsGroup;
import com.lanrotro.plantix.post_ui.inapplink.view.AutoCompleteTagEditText;

public final class PostDetailsCommentBoxBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView postDetailsCommentBoxAnswerImages;

  @NonNull
  public final AppCompatImageView postDetailsCommentBoxAttachBtn;

  @NonNull
  public final AppCompatImageView postDetailsCommentBoxAvatar;

  @NonNull
  public final SingleLineFilterChipsGroup postDetailsCommentBoxChips;

  @NonNull
  public final AutoCompleteTagEditText postDetailsCommentBoxInput;

  @NonNull
  public final FrameLayout postDetailsCommentBoxInputBox;

  @NonNull
  public final AppCompatImageView postDetailsCommentBoxSendBtn;

  @NonNull
  public final TextView textCharCount;

  public PostDetailsCommentBoxBinding(@NonNull View rootView,
      @NonNull RecyclerView postDetailsCommentBoxAnswerImages,
      @NonNull AppCompatImageView postDetailsCommentBoxAttachBtn,
      @NonNull AppCompatImageView postDetailsCommentBoxAvatar,
      @NonNull SingleLineFilterChipsGroup postDetailsCommentBoxChips,
      @NonNull AutoCompleteTagEditText postDetailsCommentBoxInput,
      @NonNull FrameLayout postDetailsCommentBoxInputBox,
      @NonNull AppCompatImageView postDetailsCommentBoxSendBtn, @NonNull TextView textCharCount) {
    this.rootView = rootView;
    this.postDetailsCommentBoxAnswerImages = postDetailsCommentBoxAnswerImages;
    this.postDetailsCommentBoxAttachBtn = postDetailsCommentBoxAttachBtn;
    this.postDetailsCommentBoxAvatar = postDetailsCommentBoxAvatar;
    this.postDetailsCommentBoxChips = postDetailsCommentBoxChips;
    this.postDetailsCommentBoxInput = postDetailsCommentBoxInput;
    this.postDetailsCommentBoxInputBox = postDetailsCommentBoxInputBox;
    this.postDetailsCommentBoxSendBtn = postDetailsCommentBoxSendBtn;
    this.textCharCount = textCharCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required because the layout is inflated straight into it and bind then runs on
   * it. Each looked-up view must therefore sit under that parent.
   */
  @NonNull
  public static PostDetailsCommentBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.post_details_comment_box, parent);
    return PostDetailsCommentBoxBinding.bind(parent);
  }

  @NonNull
  public static PostDetailsCommentBoxBinding bind(@NonNull View rootView) {
    // id holds the id being looked up at the moment of failure, so the message after the block
    // names exactly the first view that was missing.
    int id;
    // Each lookup that returns null breaks out of this labeled block, skipping the remaining
    // lookups and the constructor. Only when all eight views are found does the method return from
    // inside.
    missingId: {
      id = R.id.post_details_comment_box_answerImages;
      // A view found under this id but of another type fails on this assignment with
      // ClassCastException, not through the missing-id path.
      RecyclerView postDetailsCommentBoxAnswerImages = ViewBindings.findChildViewById(rootView, id);
      if (postDetailsCommentBoxAnswerImages == null) {
        break missingId;
      }

      id = R.id.post_details_comment_box_attachBtn;
      AppCompatImageView postDetailsCommentBoxAttachBtn = ViewBindings.findChildViewById(rootView, id);
      if (postDetailsCommentBoxAttachBtn == null) {
        break missingId;
      }

      id = R.id.post_details_comment_box_avatar;
      AppCompatImageView postDetailsCommentBoxAvatar = ViewBindings.findChildViewById(rootView, id);
      if (postDetailsCommentBoxAvatar == null) {
        break missingId;
      }

      id = R.id.post_details_comment_box_chips;
      SingleLineFilterChipsGroup postDetailsCommentBoxChips = ViewBindings.findChildViewById(rootView, id);
      if (postDetailsCommentBoxChips == null) {
        break missingId;
      }

      id = R.id.post_details_comment_box_input;
      AutoCompleteTagEditText postDetailsCommentBoxInput = ViewBindings.findChildViewById(rootView, id);
      if (postDetailsCommentBoxInput == null) {
        break missingId;
      }

      id = R.id.post_details_comment_box_inputBox;
      FrameLayout postDetailsCommentBoxInputBox = ViewBindings.findChildViewById(rootView, id);
      if (postDetailsCommentBoxInputBox == null) {
        break missingId;
      }

      id = R.id.post_details_comment_box_sendBtn;
      AppCompatImageView postDetailsCommentBoxSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (postDetailsCommentBoxSendBtn == null) {
        break missingId;
      }

      id = R.id.text_char_count;
      TextView textCharCount = ViewBindings.findChildViewById(rootView, id);
      if (textCharCount == null) {
        break missingId;
      }

      return new PostDetailsCommentBoxBinding(rootView, postDetailsCommentBoxAnswerImages,
          postDetailsCommentBoxAttachBtn, postDetailsCommentBoxAvatar, postDetailsCommentBoxChips,
          postDetailsCommentBoxInput, postDetailsCommentBoxInputBox, postDetailsCommentBoxSendBtn,
          textCharCount);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. For
    // example, a missing send button reports the name of post_details_comment_box_sendBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
