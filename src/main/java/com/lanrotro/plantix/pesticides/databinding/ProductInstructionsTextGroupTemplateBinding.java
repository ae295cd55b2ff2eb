/*
 * Binds the product_instructions_text_group_template layout into an existing parent view rather
 * than into a separate root. inflate adds the template's children directly to parent, then bind
 * searches parent for the barrier, both icons, the text and the title. The parent itself becomes
 * rootView, so getRoot returns the caller's own view, not a fresh one. A missing child ends
 * binding with a NullPointerException that names its id.
 */
package com.lanrotro.plantix.pesticides.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.pesticides.R;

public final class ProductInstructionsTextGroupTemplateBinding implements ViewBinding {
  /**
   * A plain View, because it is the caller-supplied parent that the template was added into, not a
   * view this class built.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView infoIcon;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  public ProductInstructionsTextGroupTemplateBinding(@NonNull View rootView,
      @NonNull Barrier barrier, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView infoIcon, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.icon = icon;
    this.infoIcon = infoIcon;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductInstructionsTextGroupTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate call attaches to whatever root it gets, so parent is required and
    // is checked up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this overload attaches the inflated children to parent and returns
    // parent. That is why bind receives parent and not the inflate result.
    inflater.inflate(R.layout.product_instructions_text_group_template, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductInstructionsTextGroupTemplateBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // Each lookup below sets id before searching, so a break carries the id of the first child not
    // found.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info_icon;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast is needed: rootView stays a plain View, unlike the holders whose root is a
      // specific widget type.
      return new ProductInstructionsTextGroupTemplateBinding(rootView, barrier, icon, infoIcon, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
