/*
 * Binds an already-inflated view tree whose ConstraintLayout root holds a
 * ShopServiceDescriptionGroup and a title TextView. There is no inflate method, so the caller
 * supplies the root; bind resolves the description group first and then the title, and a missing
 * child ends the lookups with a NullPointerException naming its id.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.partner_dukaan.R;
import com.lanrotro.plantix.partner_dukaan.ui.ShopServiceDescriptionGroup;

public final class DukaanShopSpecialOffersBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShopServiceDescriptionGroup shopServiceDescriptions;

  @NonNull
  public final TextView title;

  public DukaanShopSpecialOffersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShopServiceDescriptionGroup shopServiceDescriptions, @NonNull TextView title) {
    this.rootView = rootView;
    this.shopServiceDescriptions = shopServiceDescriptions;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanShopSpecialOffersBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's id for the error message.
    int id;
    missingId: {
      id = R.id.shop_service_descriptions;
      // The generic lookup is checked only on assignment, so a view under this id that is not a
      // ShopServiceDescriptionGroup throws ClassCastException rather than the missing-view error.
      ShopServiceDescriptionGroup shopServiceDescriptions = ViewBindings.findChildViewById(rootView, id);
      if (shopServiceDescriptions == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class throws ClassCastException.
      return new DukaanShopSpecialOffersBinding((ConstraintLayout) rootView,
          shopServiceDescriptions, title);
    }
    // If only title is absent, the message ends in ":id/title"; if both are absent, only
    // shop_service_descriptions is named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
