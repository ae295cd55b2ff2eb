/*
 * Gives typed access to the title and view-all button of the shops row head. inflate builds the
 * layout and delegates to bind, which looks up title and then view_all_button below the root. If
 * either is absent, bind throws and names the missing id.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.partner_dukaan.R;

/**
 * Binds the head of the shops row: a title and the view-all button.
 */
public final class DukaanHomeShopRowHeadItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton viewAllButton;

  private DukaanHomeShopRowHeadItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull MaterialButton viewAllButton) {
    this.rootView = rootView;
    this.title = title;
    this.viewAllButton = viewAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanHomeShopRowHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned view has no container layout
    // parameters yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanHomeShopRowHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout's root only because attachToRoot is false. The manual addView
    // keeps the attach step optional.
    View root = inflater.inflate(R.layout.dukaan_home_shop_row_head_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanHomeShopRowHeadItemBinding bind(@NonNull View rootView) {
    int id;
    // If title is missing, id still holds R.id.title when the break is taken. So the message names
    // title even though view_all_button was never checked.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_all_button;
      MaterialButton viewAllButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }

      return new DukaanHomeShopRowHeadItemBinding((LinearLayout) rootView, title, viewAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
