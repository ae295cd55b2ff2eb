/*
 * Wraps the empty-category callout layout, whose root is itself the text view. So bind has no
 * children to look up and only checks and casts the root.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.partner_dukaan.R;

/**
 * Binds the callout of a category with no product nearby: a single text view root.
 */
public final class DukaanEmptyCategoryCalloutItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  private DukaanEmptyCategoryCalloutItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DukaanEmptyCategoryCalloutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DukaanEmptyCategoryCalloutItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The new view is added to parent only on request; otherwise the caller attaches it.
    View root = inflater.inflate(R.layout.dukaan_empty_category_callout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DukaanEmptyCategoryCalloutItemBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below and be stored, since casting null
    // does not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a TextView makes this cast throw.
    return new DukaanEmptyCategoryCalloutItemBinding((TextView) rootView);
  }
}
