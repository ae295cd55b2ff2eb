/*
 * Wraps the dukaan_product_verified_head_item layout: its root ConstraintLayout, a head_text
 * TextView and a head_title AppCompatTextView. inflate produces the views and delegates to bind,
 * which checks head_text then head_title and throws a NullPointerException naming the first one
 * absent.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.partner_dukaan.R;

public final class DukaanProductVerifiedHeadItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView headText;

  /**
   * Declared as AppCompatTextView, unlike headText, so the head_title view must be of that class
   * for bind to succeed.
   */
  @NonNull
  public final AppCompatTextView headTitle;

  public DukaanProductVerifiedHeadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headText, @NonNull AppCompatTextView headTitle) {
    this.rootView = rootView;
    this.headText = headText;
    this.headTitle = headTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanProductVerifiedHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so this call returns it rather than the parent; addView then
    // attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dukaan_product_verified_head_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanProductVerifiedHeadItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      id = R.id.head_title;
      AppCompatTextView headTitle = ViewBindings.findChildViewById(rootView, id);
      if (headTitle == null) {
        break missingId;
      }

      return new DukaanProductVerifiedHeadItemBinding((ConstraintLayout) rootView, headText,
          headTitle);
    }
    // Reached only when a lookup fails; a missing head_title, for example, yields a message ending
    // in package:id/head_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
