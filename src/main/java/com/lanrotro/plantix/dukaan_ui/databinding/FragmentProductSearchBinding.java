/*
 * Holds typed references to the product search screen: a LinearLayout root with a RecyclerView for
 * results and an AppCompat SearchView. inflate creates the layout and passes its root to bind.
 * bind finds both children by ID and builds the binding, or throws naming the first one missing.
 */
package com.lanrotro.plantix.dukaan_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.dukaan_ui.R;

/**
 * Binds the product search dialog: the search field and the list of results.
 */
public final class FragmentProductSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView searchResult;

  @NonNull
  public final SearchView searchView;

  public FragmentProductSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView searchResult,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.searchResult = searchResult;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false makes inflate return this layout rather than parent. The layout is added
    // afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_product_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run results list first, then search field. The first miss breaks out of the block
    // with id naming it, and the code after the block throws with its resource name.
    missingId: {
      id = R.id.search_result;
      RecyclerView searchResult = ViewBindings.findChildViewById(rootView, id);
      if (searchResult == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentProductSearchBinding((LinearLayout) rootView, searchResult, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
