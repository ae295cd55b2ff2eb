/*
 * Exposes a section laid out in a ConstraintLayout: an edit button, an error container, product
 * content, description, image and name, a plain click view and two constraint Groups. bind checks
 * the nine children in a fixed order and throws on the first one that is absent, so a built
 * binding holds no null field. The dosage calculator binding calls this bind on its product_search
 * child, so failures here also surface through that caller.
 */
package com.lanrotro.plantix.plant_protection_product_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrotro.plantix.error_ui.ErrorContainer;
import com.lanrotro.plantix.plant_protection_product_ui.R;

/**
 * Binds ppp_details_product_search: the search field, or the chosen product's card, and the error
 * shown under it.
 */
public final class PppDetailsProductSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton editButton;

  @NonNull
  public final ErrorContainer errorContainer;

  @NonNull
  public final LinearLayout productContent;

  @NonNull
  public final TextView productDescription;

  /**
   * A constraint Group, so changing its visibility applies to the views it references in the
   * layout rather than to one view.
   */
  @NonNull
  public final Group productGroup;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final View searchClickView;

  @NonNull
  public final Group searchGroup;

  /**
   * Private; bind is the only way in and has already rejected null for each argument.
   */
  private PppDetailsProductSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton editButton, @NonNull ErrorContainer errorContainer,
      @NonNull LinearLayout productContent, @NonNull TextView productDescription,
      @NonNull Group productGroup, @NonNull ImageView productImage, @NonNull TextView productName,
      @NonNull View searchClickView, @NonNull Group searchGroup) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.errorContainer = errorContainer;
    this.productContent = productContent;
    this.productDescription = productDescription;
    this.productGroup = productGroup;
    this.productImage = productImage;
    this.productName = productName;
    this.searchClickView = searchClickView;
    this.searchGroup = searchGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PppDetailsProductSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: XML layout parameters of the root are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PppDetailsProductSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the ConstraintLayout itself instead of the parent; it is attached
    // below only on request.
    View root = inflater.inflate(R.layout.ppp_details_product_search, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PppDetailsProductSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it equal to the ID that failed and
    // skips every later lookup. Example: edit_button present but error_container absent gives a
    // message naming error_container.
    missingId: {
      id = R.id.edit_button;
      MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }
      id = R.id.error_container;
      ErrorContainer errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      id = R.id.product_content;
      LinearLayout productContent = ViewBindings.findChildViewById(rootView, id);
      if (productContent == null) {
        break missingId;
      }
      id = R.id.product_description;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }
      id = R.id.product_group;
      // Groups are looked up like any other child, so a Group missing from the layout fails bind
      // just as a missing widget would.
      Group productGroup = ViewBindings.findChildViewById(rootView, id);
      if (productGroup == null) {
        break missingId;
      }
      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }
      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }
      id = R.id.search_click_view;
      View searchClickView = ViewBindings.findChildViewById(rootView, id);
      if (searchClickView == null) {
        break missingId;
      }
      id = R.id.search_group;
      Group searchGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchGroup == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new PppDetailsProductSearchBinding((ConstraintLayout) rootView, editButton,
          errorContainer, productContent, productDescription, productGroup, productImage,
          productName, searchClickView, searchGroup);
    }
    // Runs only after a break; the numeric ID is turned into its resource name so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
