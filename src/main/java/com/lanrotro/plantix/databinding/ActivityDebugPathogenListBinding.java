/*
 * Gives typed, non-null access to the seven child views of activity_debug_pathogen_list plus its
 * LinearLayout root. Both inflate overloads inflate the layout and hand the root to bind. bind
 * resolves every child by id in field order before building the instance, so a binding exists only
 * when all views were found.
 */
package com.lanrotro.plantix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.R;

/**
 * Typed references to the views of activity_debug_pathogen_list.
 */
public final class ActivityDebugPathogenListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView flavorText;

  @NonNull
  public final MaterialButton search;

  @NonNull
  public final MaterialButton clearSearch;

  @NonNull
  public final MaterialButton searchProducts;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView list;

  public ActivityDebugPathogenListBinding(@NonNull LinearLayout rootView, @NonNull TextView flavorText, @NonNull MaterialButton search, @NonNull MaterialButton clearSearch, @NonNull MaterialButton searchProducts, @NonNull TextView infoText, @NonNull ProgressBar progress, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.flavorText = flavorText;
    this.search = search;
    this.clearSearch = clearSearch;
    this.searchProducts = searchProducts;
    this.infoText = infoText;
    this.progress = progress;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugPathogenListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugPathogenListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater. parent must be
    // non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_debug_pathogen_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugPathogenListBinding bind(@NonNull View rootView) {
    int id;
    // This is a labeled block. Any null lookup breaks out to the throw below and skips the
    // remaining lookups, and id still holds the id that was not found.
    missingId: {
      // Lookups run in the order flavor_text, search, clear_search, search_products, info_text,
      // progress, list. If several views are absent, the error names the first of them in that
      // order, e.g. search when both search and list are missing.
      id = R.id.flavor_text;
      TextView flavorText = ViewBindings.findChildViewById(rootView, id);
      if (flavorText == null) {
        break missingId;
      }

      id = R.id.search;
      MaterialButton search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.clear_search;
      MaterialButton clearSearch = ViewBindings.findChildViewById(rootView, id);
      if (clearSearch == null) {
        break missingId;
      }

      id = R.id.search_products;
      MaterialButton searchProducts = ViewBindings.findChildViewById(rootView, id);
      if (searchProducts == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast assumes the layout has a LinearLayout root. Any other root type fails here with
      // ClassCastException.
      return new ActivityDebugPathogenListBinding((LinearLayout) rootView, flavorText, search, clearSearch, searchProducts, infoText, progress, list);
    }
    // The message uses the resource's full name, e.g. a missing progress view gives a name ending
    // in id/progress rather than the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
