/*
 * Exposes the ViewPager2 of the product details head beside its FrameLayout root. bind finds the
 * single pager child by id and throws, naming pager, if it is absent. inflate wraps that step with
 * inflation and optional attaching.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanrotro.plantix.partner_dukaan.R;

/**
 * Binds the product details head: a pager over the product image and its videos.
 */
public final class DukaanProductDetailsMediaHeadBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Public, so a binding can also be built from views already in hand, skipping the id lookup in
   * bind.
   */
  public DukaanProductDetailsMediaHeadBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductDetailsMediaHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanProductDetailsMediaHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is @Nullable here; it is only dereferenced when attachToParent is true, so that
    // combination needs a real parent.
    View root = inflater.inflate(R.layout.dukaan_product_details_media_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductDetailsMediaHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new DukaanProductDetailsMediaHeadBinding((FrameLayout) rootView, pager);
    }
    // Only one lookup exists, so any failure reaching here reports the pager id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
