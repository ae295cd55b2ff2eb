/*
 * Ties the combination screen's list, progress bar and toolbar to a LinearLayout root. Inflate
 * inflates the layout and may add it to the parent, then calls bind. Bind looks up each view by id
 * and builds the binding only when all three are found.
 */
package com.lanrotro.plantix.fertilizer_calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lanrotro.plantix.fertilizer_calculator.R;

public final class FragmentFertilizerCombinationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentFertilizerCombinationBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView content, @NonNull ProgressBar progress, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFertilizerCombinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFertilizerCombinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false and the root is added separately, so the returned view is the
    // layout's own root, which bind needs to cast to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_fertilizer_combination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFertilizerCombinationBinding bind(@NonNull View rootView) {
    int id;
    // The views are looked up in the order content, progress, toolbar. A null stops at the first
    // missing one and leaves its id in id, and getResourceName turns that id into the name shown
    // in the exception.
    missingId: {
      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentFertilizerCombinationBinding((LinearLayout) rootView, content, progress, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
