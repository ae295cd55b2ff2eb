/*
 * Holds direct references to the views of a layout rooted in a NestedScrollView: a parent checkbox
 * with four child checkboxes in a container, and five radio buttons in a RadioGroup. The static
 * bind method looks up each required view under a root that already exists. It checks each ID in
 * turn and stops at the first one it cannot find, then throws with that ID's resource name. If
 * every view is found, it casts the root to NestedScrollView and hands everything to the
 * constructor. getRoot then returns that same root view.
 */
package com.lanrotro.plantix.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.lanrotro.plantix.R;

public final class FragmentDebugM3SelectablesBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialCheckBox checkboxChild1;

  @NonNull
  public final MaterialCheckBox checkboxChild2;

  @NonNull
  public final MaterialCheckBox checkboxChild3;

  @NonNull
  public final MaterialCheckBox checkboxChild4;

  @NonNull
  public final LinearLayout checkboxContainer;

  @NonNull
  public final MaterialCheckBox checkboxParent;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final MaterialRadioButton radioButton1;

  @NonNull
  public final MaterialRadioButton radioButton2;

  @NonNull
  public final MaterialRadioButton radioButton3;

  @NonNull
  public final MaterialRadioButton radioButton4;

  @NonNull
  public final MaterialRadioButton radioButton5;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final NestedScrollView scrollContent;

  /**
   * Only stores the references and does no lookups or checks. Code that calls it directly instead
   * of through bind must supply views from the matching layout.
   */
  public FragmentDebugM3SelectablesBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCheckBox checkboxChild1, @NonNull MaterialCheckBox checkboxChild2,
      @NonNull MaterialCheckBox checkboxChild3, @NonNull MaterialCheckBox checkboxChild4,
      @NonNull LinearLayout checkboxContainer, @NonNull MaterialCheckBox checkboxParent,
      @NonNull LinearLayout content, @NonNull MaterialRadioButton radioButton1,
      @NonNull MaterialRadioButton radioButton2, @NonNull MaterialRadioButton radioButton3,
      @NonNull MaterialRadioButton radioButton4, @NonNull MaterialRadioButton radioButton5,
      @NonNull RadioGroup radioGroup, @NonNull NestedScrollView scrollContent) {
    this.rootView = rootView;
    this.checkboxChild1 = checkboxChild1;
    this.checkboxChild2 = checkboxChild2;
    this.checkboxChild3 = checkboxChild3;
    this.checkboxChild4 = checkboxChild4;
    this.checkboxContainer = checkboxContainer;
    this.checkboxParent = checkboxParent;
    this.content = content;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioButton4 = radioButton4;
    this.radioButton5 = radioButton5;
    this.radioGroup = radioGroup;
    this.scrollContent = scrollContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugM3SelectablesBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Any break out of this labelled block skips the return and falls through to the error path
    // below it.
    missingId: {
      id = R.id.checkbox_child_1;
      // ViewBindings.findChildViewById searches the views below rootView and returns null when the
      // ID is absent. The order of these checks decides which missing view is reported. For
      // example, if checkbox_child_3 is missing, id equals R.id.checkbox_child_3 at the break, and
      // checkbox_child_4 and every later ID are never searched.
      MaterialCheckBox checkboxChild1 = ViewBindings.findChildViewById(rootView, id);
      if (checkboxChild1 == null) {
        break missingId;
      }

      id = R.id.checkbox_child_2;
      MaterialCheckBox checkboxChild2 = ViewBindings.findChildViewById(rootView, id);
      if (checkboxChild2 == null) {
        break missingId;
      }

      id = R.id.checkbox_child_3;
      MaterialCheckBox checkboxChild3 = ViewBindings.findChildViewById(rootView, id);
      if (checkboxChild3 == null) {
        break missingId;
      }

      id = R.id.checkbox_child_4;
      MaterialCheckBox checkboxChild4 = ViewBindings.findChildViewById(rootView, id);
      if (checkboxChild4 == null) {
        break missingId;
      }

      id = R.id.checkbox_container;
      LinearLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = R.id.checkbox_parent;
      MaterialCheckBox checkboxParent = ViewBindings.findChildViewById(rootView, id);
      if (checkboxParent == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.radio_button_1;
      MaterialRadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.radio_button_2;
      MaterialRadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.radio_button_3;
      MaterialRadioButton radioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton3 == null) {
        break missingId;
      }

      id = R.id.radio_button_4;
      MaterialRadioButton radioButton4 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton4 == null) {
        break missingId;
      }

      id = R.id.radio_button_5;
      MaterialRadioButton radioButton5 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton5 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The scroll view is the root itself, not a child, so no lookup happens here. The cast
      // throws ClassCastException if bind receives a root of another view type.
      NestedScrollView scrollContent = (NestedScrollView) rootView;

      // The root goes in twice, once as rootView and once as scrollContent, so both fields refer
      // to the same view.
      return new FragmentDebugM3SelectablesBinding((NestedScrollView) rootView, checkboxChild1,
          checkboxChild2, checkboxChild3, checkboxChild4, checkboxContainer, checkboxParent,
          content, radioButton1, radioButton2, radioButton3, radioButton4, radioButton5, radioGroup,
          scrollContent);
    }
    // getResourceName turns the numeric ID into its readable "package:type/entry" name for the
    // message. It throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the lookups stop at the first break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
