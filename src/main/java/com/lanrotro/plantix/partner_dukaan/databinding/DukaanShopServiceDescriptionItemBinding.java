/*
 * Holds typed references to the dukaan_shop_service_description_item layout, a ConstraintLayout
 * root with a badge image and a description TextView. inflate builds the layout and passes its
 * root to bind, which looks up both children by id, first the badge and then the text, and throws
 * a NullPointerException naming the first one it cannot find.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.partner_dukaan.R;

public final class DukaanShopServiceDescriptionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView serviceBadgeIcon;

  @NonNull
  public final TextView serviceDescriptionText;

  /**
   * Stores the views as given, with no checks, so a caller building a binding by hand must pass
   * views from the same inflated tree.
   */
  public DukaanShopServiceDescriptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView serviceBadgeIcon, @NonNull TextView serviceDescriptionText) {
    this.rootView = rootView;
    this.serviceBadgeIcon = serviceBadgeIcon;
    this.serviceDescriptionText = serviceDescriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanShopServiceDescriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params; LayoutInflater
    // would otherwise return the parent, and bind needs the new root itself.
    View root = inflater.inflate(R.layout.dukaan_shop_service_description_item, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanShopServiceDescriptionItemBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's id for the error message.
    int id;
    missingId: {
      id = R.id.service_badge_icon;
      AppCompatImageView serviceBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceBadgeIcon == null) {
        break missingId;
      }

      id = R.id.service_description_text;
      TextView serviceDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (serviceDescriptionText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new DukaanShopServiceDescriptionItemBinding((ConstraintLayout) rootView,
          serviceBadgeIcon, serviceDescriptionText);
    }
    // getResourceName gives the package:type/entry form, so a missing text view yields "Missing
    // required view with ID: <package>:id/service_description_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
