/*
 * Binds a product-category screen: a ConstraintLayout root holding a RecyclerView, a circular
 * progress indicator and a toolbar. bind finds the three children by id in order and throws a
 * NullPointerException naming the first one absent. Otherwise it stores them together with the
 * root, which also fills the coordinator field.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lanrotro.plantix.partner_dukaan.R;

public final class FragmentDukaanShopProductCategoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView content;

  /**
   * Always the same object as rootView, because bind assigns both from the one root view.
   */
  @NonNull
  public final ConstraintLayout coordinator;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentDukaanShopProductCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView content, @NonNull ConstraintLayout coordinator,
      @NonNull CircularProgressIndicator progress, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.coordinator = coordinator;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is used twice, once for coordinator and once for rootView, so it must be a
   * ConstraintLayout.
   */
  @NonNull
  public static FragmentDukaanShopProductCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Cast rather than looked up. A root of another type fails here with ClassCastException once
      // content has been found, before progress is tried.
      ConstraintLayout coordinator = (ConstraintLayout) rootView;

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentDukaanShopProductCategoryBinding((ConstraintLayout) rootView, content,
          coordinator, progress, toolbar);
    }
    // With content and progress present but no toolbar, id is R.id.toolbar, and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
