/*
 * Looks up the icon, title, text and button of the product details error row once and keeps them
 * as final fields. The one-argument inflate delegates with a null parent and no attaching. The
 * three-argument form inflates dukaan_product_details_inline_error_item, optionally adds it to
 * parent, then calls bind. bind returns a binding only when all four children exist and otherwise
 * throws, naming the first absent id.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.partner_dukaan.R;

/**
 * Binds the inline error row of the product details: icon, title, text and the retry button.
 */
public final class DukaanProductDetailsInlineErrorItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView text;

  /**
   * Typed as MaterialButton, so a view of another class under the button id fails with a
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final MaterialButton button;

  private DukaanProductDetailsInlineErrorItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView text, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.text = text;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductDetailsInlineErrorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanProductDetailsInlineErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only sets the layout params; adding to it is a separate step, done
    // only for a true attachToParent.
    View root = inflater.inflate(R.layout.dukaan_product_details_inline_error_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductDetailsInlineErrorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new DukaanProductDetailsInlineErrorItemBinding((LinearLayout) rootView, icon, title, text, button);
    }
    // Reached only through a break, with id still set to the lookup that returned null;
    // getResourceName turns it into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
