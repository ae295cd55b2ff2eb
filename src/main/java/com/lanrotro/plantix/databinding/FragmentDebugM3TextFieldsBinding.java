/*
 * Holds direct references to a NestedScrollView layout that contains a content LinearLayout, two
 * dropdown text views and a TextInputLayout. The static bind method looks up the four child views
 * by ID in a fixed order under a root that already exists. Any missing view ends the lookups and
 * leads to a NullPointerException naming that view's resource. When all four are found, the cast
 * root serves as both rootView and scrollContent.
 */
package com.lanrotro.plantix.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.lanrotro.plantix.R;

public final class FragmentDebugM3TextFieldsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final MaterialAutoCompleteTextView debugDropDown;

  @NonNull
  public final MaterialAutoCompleteTextView debugDropDownFilled;

  @NonNull
  public final TextInputLayout errorTextField;

  @NonNull
  public final NestedScrollView scrollContent;

  public FragmentDebugM3TextFieldsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout content, @NonNull MaterialAutoCompleteTextView debugDropDown,
      @NonNull MaterialAutoCompleteTextView debugDropDownFilled,
      @NonNull TextInputLayout errorTextField, @NonNull NestedScrollView scrollContent) {
    this.rootView = rootView;
    this.content = content;
    this.debugDropDown = debugDropDown;
    this.debugDropDownFilled = debugDropDownFilled;
    this.errorTextField = errorTextField;
    this.scrollContent = scrollContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugM3TextFieldsBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps to the error path, and id still holds the ID of the view that was not found.
    missingId: {
      // The lookups run in this order: content, debug_dropDown, debug_dropDown_filled,
      // error_text_field. If debug_dropDown is missing, the error names it and the last two IDs
      // are never searched.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.debug_dropDown;
      MaterialAutoCompleteTextView debugDropDown = ViewBindings.findChildViewById(rootView, id);
      if (debugDropDown == null) {
        break missingId;
      }

      id = R.id.debug_dropDown_filled;
      MaterialAutoCompleteTextView debugDropDownFilled = ViewBindings.findChildViewById(rootView, id);
      if (debugDropDownFilled == null) {
        break missingId;
      }

      id = R.id.error_text_field;
      TextInputLayout errorTextField = ViewBindings.findChildViewById(rootView, id);
      if (errorTextField == null) {
        break missingId;
      }

      // The root itself is used here, with no lookup. The cast throws ClassCastException if the
      // root is not a NestedScrollView.
      NestedScrollView scrollContent = (NestedScrollView) rootView;

      return new FragmentDebugM3TextFieldsBinding((NestedScrollView) rootView, content, debugDropDown,
          debugDropDownFilled, errorTextField, scrollContent);
    }
    // The numeric ID is converted to its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
