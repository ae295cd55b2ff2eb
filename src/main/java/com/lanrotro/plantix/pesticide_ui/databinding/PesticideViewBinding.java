/*
 * Gives typed access to pesticide_view, whose root is the custom PesticideView and holds a chevron
 * and an icon image plus name and type TextViews. inflate builds the layout detached, attaches it
 * only on request and passes the root to bind, which looks up the four children in that order and
 * throws naming the first one missing. getRoot returns the PesticideView type, so callers need no
 * cast to reach it.
 */
package com.lanrotro.plantix.pesticide_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.pesticide_ui.PesticideView;
import com.lanrotro.plantix.pesticide_ui.R;

public final class PesticideViewBinding implements ViewBinding {
  @NonNull
  public final PesticideView rootView;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView type;

  /**
   * Assigns the views unchecked; bind is where missing children are caught.
   */
  public PesticideViewBinding(@NonNull PesticideView rootView, @NonNull AppCompatImageView chevron,
      @NonNull AppCompatImageView icon, @NonNull TextView name, @NonNull TextView type) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.icon = icon;
    this.name = name;
    this.type = type;
  }

  @Override
  @NonNull
  public PesticideView getRoot() {
    return rootView;
  }

  @NonNull
  public static PesticideViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the PesticideView root; attaching here would
    // return the parent instead.
    View root = inflater.inflate(R.layout.pesticide_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PesticideViewBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds that child's id for the error message.
    int id;
    missingId: {
      // Lookups run chevron, icon, name, type; with icon and type both missing, only icon is
      // reported.
      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // If the layout's root is not a PesticideView, this cast throws ClassCastException.
      return new PesticideViewBinding((PesticideView) rootView, chevron, icon, name, type);
    }
    // With only type missing, the message ends in ":id/type".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
