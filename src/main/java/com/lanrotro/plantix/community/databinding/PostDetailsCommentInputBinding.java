/*
 * Binds the comment input area of the post details screen: attached images list, tag-aware text
 * field and its layout, character count, send button, send progress and user chips. The layout's
 * views are inflated straight into a caller-supplied parent, so there is no separate root view and
 * the parent becomes the binding's root. bind searches that parent for each required child and
 * throws at the first it cannot find. Callers must pass a real parent; the null check makes a
 * missing one fail at once.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.lanrotro.plantix.community.R;
import com.lanrotro.plantix.community.ui.SingleLineFilterChipsGroup;
import com.lanrotro.plantix.post_ui.inapplink.view.AutoCompleteTagEditText;

/**
 * Binding for post_details_comment_input, whose views are added directly into a supplied parent
 * (a merge layout). rootView is that parent. All views are required.
 */
public final class PostDetailsCommentInputBinding implements ViewBinding {
  /**
   * The parent passed to inflate, not a view of this layout; getRoot therefore returns a container
   * that may also hold other views.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView attachedImages;

  @NonNull
  public final AutoCompleteTagEditText commentInput;

  @NonNull
  public final TextInputLayout commentInputLayout;

  @NonNull
  public final TextView inputCount;

  @NonNull
  public final MaterialButton sendButton;

  @NonNull
  public final ProgressBar sendProgress;

  @NonNull
  public final SingleLineFilterChipsGroup userChips;

  public PostDetailsCommentInputBinding(@NonNull View rootView,
      @NonNull RecyclerView attachedImages, @NonNull AutoCompleteTagEditText commentInput,
      @NonNull TextInputLayout commentInputLayout, @NonNull TextView inputCount,
      @NonNull MaterialButton sendButton, @NonNull ProgressBar sendProgress,
      @NonNull SingleLineFilterChipsGroup userChips) {
    this.rootView = rootView;
    this.attachedImages = attachedImages;
    this.commentInput = commentInput;
    this.commentInputLayout = commentInputLayout;
    this.inputCount = inputCount;
    this.sendButton = sendButton;
    this.sendProgress = sendProgress;
    this.userChips = userChips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailsCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is marked @NonNull, but a caller that ignores the annotation still gets an
    // explicit failure here instead of a later one inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated children to parent; bind then searches
    // parent, which is why there is no attachToParent flag.
    inflater.inflate(R.layout.post_details_comment_input, parent);
    return bind(parent);
  }

  @NonNull
  public static PostDetailsCommentInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.attached_images;
      // The search covers every child of parent in order, not only those just inflated; if the
      // parent already holds a view with the same id, for example after inflating twice into one
      // parent, the first match is bound.
      RecyclerView attachedImages = ViewBindings.findChildViewById(rootView, id);
      if (attachedImages == null) {
        break missingId;
      }

      id = R.id.comment_input;
      AutoCompleteTagEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.comment_input_layout;
      TextInputLayout commentInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentInputLayout == null) {
        break missingId;
      }

      id = R.id.input_count;
      TextView inputCount = ViewBindings.findChildViewById(rootView, id);
      if (inputCount == null) {
        break missingId;
      }

      id = R.id.send_button;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.send_progress;
      ProgressBar sendProgress = ViewBindings.findChildViewById(rootView, id);
      if (sendProgress == null) {
        break missingId;
      }

      id = R.id.user_chips;
      SingleLineFilterChipsGroup userChips = ViewBindings.findChildViewById(rootView, id);
      if (userChips == null) {
        break missingId;
      }

      // rootView is stored uncast as a plain View, so any container type works as the root here.
      return new PostDetailsCommentInputBinding(rootView, attachedImages, commentInput,
          commentInputLayout, inputCount, sendButton, sendProgress, userChips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
