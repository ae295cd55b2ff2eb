/*
 * Binds the gallery head layout, a linear layout holding a title text and a view-all button, to
 * typed fields. Both inflate overloads end in bind, which fails with the resource name of the
 * first missing view, with the title checked before the button.
 */
package com.lanrotro.plantix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.home.R;

/**
 * Head of the home gallery with the link to all images.
 */
public final class HomeItemGalleryHeadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView head;

  @NonNull
  public final MaterialButton viewAllButton;

  private HomeItemGalleryHeadBinding(@NonNull LinearLayout rootView, @NonNull TextView head, @NonNull MaterialButton viewAllButton) {
    this.rootView = rootView;
    this.head = head;
    this.viewAllButton = viewAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemGalleryHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when there is no parent to take layout parameters from; the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemGalleryHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always receives the layout root; a true attachToParent then adds
    // it and requires a parent.
    View root = inflater.inflate(R.layout.home_item_gallery_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemGalleryHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search, so after a break it names the view that was absent.
      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.view_all_button;
      MaterialButton viewAllButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new HomeItemGalleryHeadBinding((LinearLayout) rootView, head, viewAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
