/*
 * Binds the promotion match screen, with a ConstraintLayout root, to six descendants: the scroll
 * content, an image, title and text views and the download and maybe-later buttons. bind looks
 * them up one by one, breaks out of a labeled block at the first absent view and throws a
 * NullPointerException naming it; otherwise it returns a binding whose final fields point at the
 * found views.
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

public final class FragmentPromotionMatchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FadingEdgeNestedScrollView content;

  @NonNull
  public final MaterialButton downloadButton;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MaterialButton maybeLaterButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  public FragmentPromotionMatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FadingEdgeNestedScrollView content, @NonNull MaterialButton downloadButton,
      @NonNull AppCompatImageView image, @NonNull MaterialButton maybeLaterButton,
      @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.downloadButton = downloadButton;
    this.image = image;
    this.maybeLaterButton = maybeLaterButton;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the inflated layout root; lookups search only its descendants, and the
   * returned binding keeps it as getRoot().
   */
  @NonNull
  public static FragmentPromotionMatchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      FadingEdgeNestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.download_button;
      MaterialButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      // Plain AppCompatImageView; a view of an unrelated class under this id throws
      // ClassCastException at the assignment, not the missing-view error.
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

      // The ConstraintLayout cast runs last, after all six views are found.
      return new FragmentPromotionMatchBinding((ConstraintLayout) rootView, content,
          downloadButton, image, maybeLaterButton, text, title);
    }
    // Example: with only maybe_later_button absent, content, download_button and image pass, id
    // becomes R.id.maybe_later_button, the break lands here, and text and title are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
