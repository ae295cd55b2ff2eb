/*
 * Inflates dialog_pesticide_info and resolves its four child views into typed fields once. inflate
 * always goes through bind, and bind returns a binding only when every view is found; otherwise it
 * throws NullPointerException naming the first missing id in the order button, close_button, text,
 * title. The root is cast to LinearLayout.
 */
package com.lanrotro.plantix.pesticides.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.pesticides.R;

/**
 * Binds dialog_pesticide_info: a close button, the title, the scrolling text and the button.
 */
public final class DialogPesticideInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private DialogPesticideInfoBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull ImageButton closeButton, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.closeButton = closeButton;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPesticideInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPesticideInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added only if attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_pesticide_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPesticideInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the code after the block can report exactly which view was
    // missing.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Reached only when all four lookups succeeded.
      return new DialogPesticideInfoBinding((LinearLayout) rootView, button, closeButton, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
