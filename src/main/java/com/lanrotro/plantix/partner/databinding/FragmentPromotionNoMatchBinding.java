/*
 * Binds the promotion no-match screen, a ConstraintLayout root, to six descendants: scroll
 * content, image, title and text views and the maybe-later and share buttons. Lookups run in a
 * fixed order inside a labeled block; the first null leaves the block with its id so the shared
 * tail can name it in a NullPointerException, and only a complete set reaches the constructor.
 */
package com.lanrotro.plantix.partner.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.partner.R;
import com.lanrotro.plantix.ui.FadingEdgeNestedScrollView;

public final class FragmentPromotionNoMatchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FadingEdgeNestedScrollView content;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MaterialButton maybeLaterButton;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Stores the views without checks; callers other than bind must pass views that match the
   * annotations themselves.
   */
  public FragmentPromotionNoMatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FadingEdgeNestedScrollView content, @NonNull AppCompatImageView image,
      @NonNull MaterialButton maybeLaterButton, @NonNull MaterialButton shareButton,
      @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
    this.maybeLaterButton = maybeLaterButton;
    this.shareButton = shareButton;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromotionNoMatchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup so that, whichever check breaks, it still names the view
    // that was not found.
    missingId: {
      id = R.id.content;
      FadingEdgeNestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.maybe_later_button;
      MaterialButton maybeLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (maybeLaterButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Root cast to ConstraintLayout; a different root type throws ClassCastException here even
      // though every child was found.
      return new FragmentPromotionNoMatchBinding((ConstraintLayout) rootView, content, image,
          maybeLaterButton, shareButton, text, title);
    }
    // Example: if content is missing, the very first check breaks with id set to R.id.content, and
    // none of the other five ids are searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
