/*
 * Wraps the home fragment layout, whose root is itself the RecyclerView of home items, so rootView
 * and homeItems are the same object.
 */
package com.lanrotro.plantix.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView homeItems;

  public FragmentHomeBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView homeItems) {
    this.rootView = rootView;
    this.homeItems = homeItems;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A null root is rejected explicitly. A root that is not a RecyclerView fails at the cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView homeItems = (RecyclerView) rootView;

    return new FragmentHomeBinding((RecyclerView) rootView, homeItems);
  }
}
