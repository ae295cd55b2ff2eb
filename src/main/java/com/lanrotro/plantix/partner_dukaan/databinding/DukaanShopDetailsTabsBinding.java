/*
 * Binds a two-tab control whose root is the custom DukaanShopDetailsTabsView, exposing the
 * overview and shop tab texts plus a plain View named selectBackground. bind looks the three
 * children up by id and either returns a complete binding or throws naming the first missing id.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.partner_dukaan.R;
import com.lanrotro.plantix.partner_dukaan.ui.DukaanShopDetailsTabsView;

public final class DukaanShopDetailsTabsBinding implements ViewBinding {
  @NonNull
  public final DukaanShopDetailsTabsView rootView;

  @NonNull
  public final AppCompatTextView overviewButton;

  @NonNull
  public final View selectBackground;

  @NonNull
  public final AppCompatTextView shopButton;

  public DukaanShopDetailsTabsBinding(@NonNull DukaanShopDetailsTabsView rootView,
      @NonNull AppCompatTextView overviewButton, @NonNull View selectBackground,
      @NonNull AppCompatTextView shopButton) {
    this.rootView = rootView;
    this.overviewButton = overviewButton;
    this.selectBackground = selectBackground;
    this.shopButton = shopButton;
  }

  @Override
  @NonNull
  public DukaanShopDetailsTabsView getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanShopDetailsTabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.overview_button;
      AppCompatTextView overviewButton = ViewBindings.findChildViewById(rootView, id);
      if (overviewButton == null) {
        break missingId;
      }

      id = R.id.select_background;
      View selectBackground = ViewBindings.findChildViewById(rootView, id);
      if (selectBackground == null) {
        break missingId;
      }

      id = R.id.shop_button;
      AppCompatTextView shopButton = ViewBindings.findChildViewById(rootView, id);
      if (shopButton == null) {
        break missingId;
      }

      // The root must be a DukaanShopDetailsTabsView or the cast throws ClassCastException;
      // getRoot then returns it with that type so callers need no cast.
      return new DukaanShopDetailsTabsBinding((DukaanShopDetailsTabsView) rootView, overviewButton,
          selectBackground, shopButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
