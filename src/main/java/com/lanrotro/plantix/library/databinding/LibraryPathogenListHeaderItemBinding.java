/*
 * The pathogen list adapter inflates this for PathogenListHeadItem and binds nothing to it. Both
 * inflate overloads end in bind, which only null-checks and casts the root.
 */
package com.lanrotro.plantix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanrotro.plantix.library.R;

/**
 * Binding for library_pathogen_list_header_item: a head row with no child the code reads.
 */
public final class LibraryPathogenListHeaderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LibraryPathogenListHeaderItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryPathogenListHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryPathogenListHeaderItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that parent's layout params apply. If attachToParent is true and
    // parent is null, the call throws at addView.
    View root = inflater.inflate(R.layout.library_pathogen_list_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryPathogenListHeaderItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout throws ClassCastException.
    return new LibraryPathogenListHeaderItemBinding((FrameLayout) rootView);
  }
}
