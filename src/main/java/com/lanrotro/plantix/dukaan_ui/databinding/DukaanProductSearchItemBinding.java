/*
 * Holds typed references to the views of a product search row: the LinearLayout root, its brand,
 * description and name texts, and its image. inflate creates the layout and hands the root to
 * bind. bind looks up each child by ID and builds the binding, or throws naming the first child it
 * could not find.
 */
package com.lanrotro.plantix.dukaan_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.dukaan_ui.R;

/**
 * Binds a product row of the product search: image, name, brand and compound.
 */
public final class DukaanProductSearchItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView productBrand;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productName;

  public DukaanProductSearchItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView productBrand,
      @NonNull TextView productDescription,
      @NonNull ImageView productImage,
      @NonNull TextView productName) {
    this.rootView = rootView;
    this.productBrand = productBrand;
    this.productDescription = productDescription;
    this.productImage = productImage;
    this.productName = productName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanProductSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the call returns the row itself rather than the parent.
    // Attaching is done by hand afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dukaan_product_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductSearchItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view, and the
    // code after the block reports that ID. Lookups run in the order brand, description, image,
    // name, and stop at the first miss.
    missingId: {
      id = R.id.product_brand;
      TextView productBrand = ViewBindings.findChildViewById(rootView, id);
      if (productBrand == null) {
        break missingId;
      }

      id = R.id.product_description;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DukaanProductSearchItemBinding((LinearLayout) rootView, productBrand, productDescription, productImage, productName);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
