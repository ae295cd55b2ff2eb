/*
 * Holds the views of the search-select dialog layout, dialog_search_selection: a LinearLayout root
 * with a title, a search EditText and its divider, a RecyclerView for the items, and Cancel and OK
 * buttons. Either inflate the layout with one of the inflate methods or wrap an existing root with
 * bind. Both paths end in bind, which builds the binding only after it has found all six children.
 * Callers then reach the views through the public final fields.
 */
package com.lanrotro.plantix.lib_search_select_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.lib_search_select_ui.R;

/**
 * Binding for dialog_search_selection: title, search field with its divider, the list and the
 * cancel and OK buttons.
 */
public final class DialogSearchSelectionBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogListSearchEditText;

  @NonNull
  public final View dialogListSearchEditTextDivider;

  @NonNull
  public final RecyclerView dialogListSearchRecyclerView;

  @NonNull
  public final TextView dialogListSearchTitle;

  @NonNull
  public final Button dialogSearchSelectionCancel;

  @NonNull
  public final Button dialogSearchSelectionOk;

  private DialogSearchSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogListSearchEditText, @NonNull View dialogListSearchEditTextDivider,
      @NonNull RecyclerView dialogListSearchRecyclerView, @NonNull TextView dialogListSearchTitle,
      @NonNull Button dialogSearchSelectionCancel, @NonNull Button dialogSearchSelectionOk) {
    this.rootView = rootView;
    this.dialogListSearchEditText = dialogListSearchEditText;
    this.dialogListSearchEditTextDivider = dialogListSearchEditTextDivider;
    this.dialogListSearchRecyclerView = dialogListSearchRecyclerView;
    this.dialogListSearchTitle = dialogListSearchTitle;
    this.dialogSearchSelectionCancel = dialogSearchSelectionCancel;
    this.dialogSearchSelectionOk = dialogSearchSelectionOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. The view is attached by hand just after, so
    // bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_search_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first absent view. id is kept current so the
    // message below names that view; e.g. a layout without the OK button fails on
    // dialog_search_selection_ok after the other five have been found.
    missingId: {
      id = R.id.dialog_list_search_editText;
      EditText dialogListSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (dialogListSearchEditText == null) {
        break missingId;
      }

      id = R.id.dialog_list_search_editTextDivider;
      View dialogListSearchEditTextDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogListSearchEditTextDivider == null) {
        break missingId;
      }

      id = R.id.dialog_list_search_recyclerView;
      RecyclerView dialogListSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dialogListSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.dialog_list_search_title;
      TextView dialogListSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogListSearchTitle == null) {
        break missingId;
      }

      id = R.id.dialog_search_selection_cancel;
      Button dialogSearchSelectionCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogSearchSelectionCancel == null) {
        break missingId;
      }

      id = R.id.dialog_search_selection_ok;
      Button dialogSearchSelectionOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogSearchSelectionOk == null) {
        break missingId;
      }

      // Reached only when all six views exist, so none of the fields is ever null.
      return new DialogSearchSelectionBinding((LinearLayout) rootView, dialogListSearchEditText,
          dialogListSearchEditTextDivider, dialogListSearchRecyclerView, dialogListSearchTitle,
          dialogSearchSelectionCancel, dialogSearchSelectionOk);
    }
    // getResourceName gives the full resource name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
