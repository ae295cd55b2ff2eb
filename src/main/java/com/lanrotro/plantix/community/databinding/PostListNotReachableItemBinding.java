/*
 * Binds the views of the post-list layout shown when posts cannot be reached: an image, a title
 * and a text inside a ConstraintLayout root. inflate builds the view tree and hands its root to
 * bind. bind looks up each required child by id and either returns a binding holding them all or
 * throws, naming the first id it could not find. The root is exposed twice, as rootView for
 * getRoot and as fragmentPostsEmptyScreen.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.community.R;

public final class PostListNotReachableItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView emptyScreenTemplateImage;

  @NonNull
  public final TextView emptyScreenTemplateText;

  @NonNull
  public final TextView emptyScreenTemplateTitle;

  @NonNull
  public final ConstraintLayout fragmentPostsEmptyScreen;

  public PostListNotReachableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView emptyScreenTemplateImage,
      @NonNull TextView emptyScreenTemplateText, @NonNull TextView emptyScreenTemplateTitle,
      @NonNull ConstraintLayout fragmentPostsEmptyScreen) {
    this.rootView = rootView;
    this.emptyScreenTemplateImage = emptyScreenTemplateImage;
    this.emptyScreenTemplateText = emptyScreenTemplateText;
    this.emptyScreenTemplateTitle = emptyScreenTemplateTitle;
    this.fragmentPostsEmptyScreen = fragmentPostsEmptyScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostListNotReachableItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand, because inflating with true
    // would return the parent rather than the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.post_list_not_reachable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostListNotReachableItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after breaking out of the block it still holds the id that
    // failed and the error can name it; a missing title, for example, reports the resource name of
    // empty_screen_template_title.
    int id;
    missingId: {
      id = R.id.empty_screen_template_image;
      AppCompatImageView emptyScreenTemplateImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyScreenTemplateImage == null) {
        break missingId;
      }

      id = R.id.empty_screen_template_text;
      TextView emptyScreenTemplateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyScreenTemplateText == null) {
        break missingId;
      }

      id = R.id.empty_screen_template_title;
      TextView emptyScreenTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyScreenTemplateTitle == null) {
        break missingId;
      }

      // The layout's root is itself the fragmentPostsEmptyScreen container, so the same view is
      // cast and stored in both fields; a root of another type throws ClassCastException.
      ConstraintLayout fragmentPostsEmptyScreen = (ConstraintLayout) rootView;

      return new PostListNotReachableItemBinding((ConstraintLayout) rootView,
          emptyScreenTemplateImage, emptyScreenTemplateText, emptyScreenTemplateTitle,
          fragmentPostsEmptyScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
