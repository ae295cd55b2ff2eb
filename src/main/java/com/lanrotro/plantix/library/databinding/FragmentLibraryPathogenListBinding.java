/*
 * Finds the collapsing toolbar, the toolbar and the RecyclerView of fragment_library_pathogen_list
 * under a FrameLayout root and keeps them in public final fields. Both inflate paths end in bind.
 * A layout that lacks any of the three views therefore fails at once with a NullPointerException
 * naming the missing id, rather than returning a half-filled binding.
 */
package com.lanrotro.plantix.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.library.R;

/**
 * Binding for fragment_library_pathogen_list: the collapsing toolbar and the list of a crop stage's pathogens.
 */
public final class FragmentLibraryPathogenListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final Toolbar toolbar;

  private FragmentLibraryPathogenListBinding(@NonNull FrameLayout rootView, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull RecyclerView content, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryPathogenListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryPathogenListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent's layout params are applied and
    // the addView below does the attaching. A null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_library_pathogen_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryPathogenListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then holds that child's id.
    int id;
    missingId: {
      id = R.id.collapsing_toolbar;
      // Children are checked in this order. If content is missing, toolbar is never looked up and
      // the message names content.
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentLibraryPathogenListBinding((FrameLayout) rootView, collapsingToolbar, content, toolbar);
    }
    // getResourceName turns the int id into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
