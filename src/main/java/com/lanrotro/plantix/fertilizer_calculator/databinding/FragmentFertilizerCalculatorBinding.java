/*
 * Binds the fertilizer calculator fragment's ConstraintLayout root to its RecyclerView content and
 * its MaterialToolbar. Only bind is offered, so the view is built elsewhere and passed in; bind
 * requires content first and toolbar second.
 */
package com.lanrotro.plantix.fertilizer_calculator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lanrotro.plantix.fertilizer_calculator.R;

public final class FragmentFertilizerCalculatorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentFertilizerCalculatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView content, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFertilizerCalculatorBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id holding that child's id, e.g. R.id.toolbar when content was
    // found but toolbar was not, and the code below names it in the thrown exception.
    missingId: {
      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout.
      return new FragmentFertilizerCalculatorBinding((ConstraintLayout) rootView, content, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
