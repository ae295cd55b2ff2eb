/*
 * Gives typed access to the expense editing screen layout: a LinearLayout root holding the expense
 * input form, a progress bar, a save button and a toolbar. The inflate overloads inflate the
 * layout and hand its root to bind. bind resolves the four children in a fixed order and either
 * returns the binding or throws for the first child it cannot find.
 */
package com.lanrotro.plantix.profit_calculator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.profit_calculator.R;
import com.lanrotro.plantix.profit_calculator.ui.CropExpenseInputView;

/**
 * A view binding for the layout resource {@code fragment_edit_crop_expenses}.
 */
@SuppressWarnings("unused")
public final class FragmentEditCropExpensesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CropExpenseInputView cropExpenseInputContent;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The constructor takes views that were already found and does no lookup of its own, so callers
   * that pass views directly skip the checks in bind.
   */
  public FragmentEditCropExpensesBinding(@NonNull LinearLayout rootView,
      @NonNull CropExpenseInputView cropExpenseInputContent,
      @NonNull ProgressBar progress,
      @NonNull MaterialButton saveButton,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.cropExpenseInputContent = cropExpenseInputContent;
    this.progress = progress;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCropExpensesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCropExpensesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflated root as the returned view; when a parent is given, it only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.fragment_edit_crop_expenses, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCropExpensesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order content, progress, save button, toolbar. The first missing view
    // breaks out of the block with its id left in id.
    missingId: {
      id = R.id.crop_expense_input_content;
      CropExpenseInputView cropExpenseInputContent = ViewBindings.findChildViewById(rootView, id);
      if (cropExpenseInputContent == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentEditCropExpensesBinding((LinearLayout) rootView, cropExpenseInputContent, progress, saveButton, toolbar);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
