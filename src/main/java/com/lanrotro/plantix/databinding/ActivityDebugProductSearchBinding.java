/*
 * Keeps typed references to the LinearLayout root and five children of
 * activity_debug_product_search, among them an EditText and a RecyclerView. inflate creates the
 * view tree and passes its root to bind. bind finds each child by id and either returns a filled
 * binding or throws an exception naming the missing view.
 */
package com.lanrotro.plantix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;
import com.lanrotro.plantix.R;

/**
 * Typed references to the views of activity_debug_product_search.
 */
public final class ActivityDebugProductSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView flavorText;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView list;

  public ActivityDebugProductSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView flavorText, @NonNull EditText searchEditText, @NonNull TextView infoText, @NonNull ProgressBar progress, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.flavorText = flavorText;
    this.searchEditText = searchEditText;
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
  public static ActivityDebugProductSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the returned root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugProductSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does when asked. A null parent is therefore allowed
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_debug_product_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugProductSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it identifies the missing view. With both
    // info_text and progress absent, the error names info_text because it is looked up first.
    missingId: {
      id = R.id.flavor_text;
      TextView flavorText = ViewBindings.findChildViewById(rootView, id);
      if (flavorText == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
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

      // Requires a LinearLayout root; any other root type throws ClassCastException here.
      return new ActivityDebugProductSearchBinding((LinearLayout) rootView, flavorText, searchEditText, infoText, progress, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
