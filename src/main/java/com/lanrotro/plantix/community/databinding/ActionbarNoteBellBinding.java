/*
 * Looks up the bell image and its dot text by id under a view. inflate puts the layout's views
 * into parent and then binds from parent, which then serves as getRoot. A missing view ends bind
 * with a NullPointerException naming its resource.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.community.R;

/**
 * Binds actionbar_note_bell, a merge layout: the bell and its count dot are added to the given
 * parent.
 */
public final class ActionbarNoteBellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bell;

  @NonNull
  public final TextView bellDot;

  private ActionbarNoteBellBinding(@NonNull View rootView, @NonNull ImageView bell,
      @NonNull TextView bellDot) {
    this.rootView = rootView;
    this.bell = bell;
    this.bellDot = bellDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarNoteBellBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked explicitly because inflate needs a view to receive the layout's children.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.actionbar_note_bell, parent);
    // Looked up from parent, since the inflated views have no separate root of their own.
    return bind(parent);
  }

  @NonNull
  public static ActionbarNoteBellBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the view that was missing.
    missingId: {
      id = R.id.bell;
      ImageView bell = ViewBindings.findChildViewById(rootView, id);
      if (bell == null) {
        break missingId;
      }

      id = R.id.bell_dot;
      TextView bellDot = ViewBindings.findChildViewById(rootView, id);
      if (bellDot == null) {
        break missingId;
      }
      return new ActionbarNoteBellBinding(rootView, bell, bellDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
