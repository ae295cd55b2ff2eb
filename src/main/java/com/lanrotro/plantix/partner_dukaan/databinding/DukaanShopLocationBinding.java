/*
 * Binds a shop location section under a ConstraintLayout root: an address text, a title text and a
 * Google Maps MapView inside a MaterialCardView. bind finds the four children by id, in the order
 * address, map_layout, mapView, shop_location_title, and throws naming the first one that is
 * absent.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.card.MaterialCardView;
import com.lanrotro.plantix.partner_dukaan.R;

public final class DukaanShopLocationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final MaterialCardView mapLayout;

  /**
   * Only the reference is held; nothing in this class forwards lifecycle calls such as onCreate or
   * onResume to the MapView, so the owner of the binding has to do that.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView shopLocationTitle;

  public DukaanShopLocationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull MaterialCardView mapLayout, @NonNull MapView mapView,
      @NonNull TextView shopLocationTitle) {
    this.rootView = rootView;
    this.address = address;
    this.mapLayout = mapLayout;
    this.mapView = mapView;
    this.shopLocationTitle = shopLocationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanShopLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.map_layout;
      MaterialCardView mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      // This id is camel-case unlike its siblings, so the resource name in an error message reads
      // mapView rather than map_view.
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.shop_location_title;
      TextView shopLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (shopLocationTitle == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new DukaanShopLocationBinding((ConstraintLayout) rootView, address, mapLayout, mapView,
          shopLocationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
