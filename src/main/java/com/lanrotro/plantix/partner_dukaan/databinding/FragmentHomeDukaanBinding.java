/*
 * Binds a swipe-to-refresh root that must contain a RecyclerView with id recyclerview, and exposes
 * both as final fields.
 */
package com.lanrotro.plantix.partner_dukaan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.partner_dukaan.R;
import com.lanrotro.plantix.ui.view.HorizontalAwareSwipeToRefreshLayout;

public final class FragmentHomeDukaanBinding implements ViewBinding {
  @NonNull
  public final HorizontalAwareSwipeToRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  public FragmentHomeDukaanBinding(@NonNull HorizontalAwareSwipeToRefreshLayout rootView,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public HorizontalAwareSwipeToRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDukaanBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup skip the return and fall through to the exception,
    // with id still holding the id of the missing view.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The root is cast to HorizontalAwareSwipeToRefreshLayout, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentHomeDukaanBinding((HorizontalAwareSwipeToRefreshLayout) rootView,
          recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
