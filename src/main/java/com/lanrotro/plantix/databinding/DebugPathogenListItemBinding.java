/*
 * Binds the debug_pathogen_list_item row, a LinearLayout holding three text views, three buttons
 * and an image, into final fields. Callers either inflate through one of the inflate overloads or
 * pass an existing row view to bind. Every path ends in bind, which locates the seven children and
 * either builds the binding or throws naming the first absent id.
 */
package com.lanrotro.plantix.databinding;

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

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.R;

/**
 * Typed references to the views of debug_pathogen_list_item, one pathogen row.
 */
public final class DebugPathogenListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pathogenId;

  @NonNull
  public final TextView productsCount;

  @NonNull
  public final MaterialButton loadProductsButton;

  @NonNull
  public final MaterialButton openButton;

  @NonNull
  public final MaterialButton showImagesButton;

  @NonNull
  public final ImageView image;

  /**
   * Every field is final, so pointing the binding at other views means calling bind again to get a
   * new instance.
   */
  public DebugPathogenListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name, @NonNull TextView pathogenId, @NonNull TextView productsCount, @NonNull MaterialButton loadProductsButton, @NonNull MaterialButton openButton, @NonNull MaterialButton showImagesButton, @NonNull ImageView image) {
    this.rootView = rootView;
    this.name = name;
    this.pathogenId = pathogenId;
    this.productsCount = productsCount;
    this.loadProductsButton = loadProductsButton;
    this.openButton = openButton;
    this.showImagesButton = showImagesButton;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the row root's layout attributes yield no layout parameters until the row is
   * added to a container, which then applies its default parameters.
   */
  @NonNull
  public static DebugPathogenListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugPathogenListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below; passing false here keeps the returned view the row
    // itself.
    View root = inflater.inflate(R.layout.debug_pathogen_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugPathogenListItemBinding bind(@NonNull View rootView) {
    // id tracks the current lookup for the error message at the end; each failed lookup breaks out
    // of the labeled block with id still set.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pathogen_id;
      // pathogen_id is looked up after name, so if both are missing, only name appears in the
      // exception.
      TextView pathogenId = ViewBindings.findChildViewById(rootView, id);
      if (pathogenId == null) {
        break missingId;
      }

      id = R.id.products_count;
      TextView productsCount = ViewBindings.findChildViewById(rootView, id);
      if (productsCount == null) {
        break missingId;
      }

      id = R.id.load_products_button;
      MaterialButton loadProductsButton = ViewBindings.findChildViewById(rootView, id);
      if (loadProductsButton == null) {
        break missingId;
      }

      id = R.id.open_button;
      MaterialButton openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.show_images_button;
      MaterialButton showImagesButton = ViewBindings.findChildViewById(rootView, id);
      if (showImagesButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Only reached when all seven views exist; the cast requires a LinearLayout root.
      return new DebugPathogenListItemBinding((LinearLayout) rootView, name, pathogenId, productsCount, loadProductsButton, openButton, showImagesButton, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
