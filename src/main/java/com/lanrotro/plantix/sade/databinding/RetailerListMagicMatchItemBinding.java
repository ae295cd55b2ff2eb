/*
 * Binds the magic-match retailer row layout to code. Either inflate method builds the row from its
 * layout resource and passes the new root to bind. bind looks up the four required child views by
 * ID and fails on the first one it cannot find. Only the root view is kept as a field on the
 * returned binding.
 */
package com.lanrotro.plantix.sade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peat.GartenBank.sade.R;

public final class RetailerListMagicMatchItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public RetailerListMagicMatchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivImage, @NonNull AppCompatImageView ivOpenIcon,
      @NonNull TextView tvProductTitle, @NonNull TextView tvProductPrice) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetailerListMagicMatchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetailerListMagicMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the row's own root and never the parent.
    // Attaching, when asked for, happens in the next step.
    View root = inflater.inflate(R.layout.retailer_list_magic_match_item, parent, false);
    if (attachToParent) {
      // attachToParent must only be true with a non-null parent; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first of the row's views that the layout lacks.
   */
  @NonNull
  public static RetailerListMagicMatchItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view. The order is iv_image, iv_open_icon, tv_product_title, tv_product_price. If
    // only iv_open_icon is absent, the exception names iv_open_icon.
    missingId: {
      id = R.id.iv_image;
      AppCompatImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_open_icon;
      AppCompatImageView ivOpenIcon = rootView.findViewById(id);
      if (ivOpenIcon == null) {
        break missingId;
      }

      id = R.id.tv_product_title;
      TextView tvProductTitle = rootView.findViewById(id);
      if (tvProductTitle == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      TextView tvProductPrice = rootView.findViewById(id);
      if (tvProductPrice == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new RetailerListMagicMatchItemBinding((ConstraintLayout) rootView, ivImage, ivOpenIcon, tvProductTitle, tvProductPrice);
    }
    // Reached only by a break. The resource name makes the message readable instead of showing a
    // bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
