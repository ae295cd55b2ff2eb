/*
 * Gives typed access to the confirm-block layout: a FrameLayout root holding one required title
 * TextView. inflate inflates without attaching, adds the root to the parent only when asked, and
 * then goes through bind. bind throws a NullPointerException naming the id when the title is
 * missing, and since the constructor is private, bind is the only way to get an instance.
 */
package com.lanrotro.plantix.community_user_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.community_user_ui.R;

/**
 * Binding for dialog_confirm_block_user_layout (a FrameLayout root). All views are required.
 */
public final class DialogConfirmBlockUserLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  private DialogConfirmBlockUserLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBlockUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBlockUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand. When attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_confirm_block_user_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBlockUserLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A missing title breaks out of this labelled block to the throw below; success returns from
    // inside it.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after the title was found, so a root that is not a FrameLayout fails
      // here with ClassCastException.
      return new DialogConfirmBlockUserLayoutBinding((FrameLayout) rootView, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
