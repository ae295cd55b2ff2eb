/*
 * Binds the wild-card retailer row layout to code. The inflate overloads build the row without
 * attaching it, optionally add it to a parent, and always finish in bind. bind checks that each of
 * the four required child views exists and stops at the first one that is missing. The binding
 * keeps the root and the find-dealer button; the icon and the two text views are only checked for
 * presence.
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

import com.google.android.material.button.MaterialButton;

public final class RetailerListWildCardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The only child view a caller can reach through this binding, for example to attach a click
   * handler.
   */
  @NonNull
  public final MaterialButton findDealerButton;

  public RetailerListWildCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton findDealerButton, @NonNull AppCompatImageView wildcardIcon,
      @NonNull TextView tvProductPrice, @NonNull TextView tvProductTitle) {
    this.rootView = rootView;
    this.findDealerButton = findDealerButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetailerListWildCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetailerListWildCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the returned view is the row root, which bind needs.
    // Attaching is done by hand below.
    View root = inflater.inflate(R.layout.retailer_list_wild_card_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first of the row's views that the layout lacks.
   */
  @NonNull
  public static RetailerListWildCardItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so breaking out of this block leaves it holding the
    // missing view's ID. The checks run in the order find_dealer_button, wildcard_icon,
    // tv_product_price, tv_product_title. If the button and icon exist but tv_product_price does
    // not, the error names tv_product_price.
    missingId: {
      id = R.id.find_dealer_button;
      MaterialButton findDealerButton = rootView.findViewById(id);
      if (findDealerButton == null) {
        break missingId;
      }

      id = R.id.wildcard_icon;
      AppCompatImageView wildcardIcon = rootView.findViewById(id);
      if (wildcardIcon == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      TextView tvProductPrice = rootView.findViewById(id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_title;
      TextView tvProductTitle = rootView.findViewById(id);
      if (tvProductTitle == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new RetailerListWildCardItemBinding((ConstraintLayout) rootView, findDealerButton, wildcardIcon, tvProductPrice, tvProductTitle);
    }
    // Turns the numeric ID left by the break into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
