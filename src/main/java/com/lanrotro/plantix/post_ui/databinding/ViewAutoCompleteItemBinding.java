/*
 * Ties the view_auto_complete_item layout to typed fields for one tag drop-down row: empty text,
 * image, progress bar, subtitle and title inside an AutoCompleteItemView root. inflate loads the
 * layout unattached, optionally adds it to the parent and passes the root to bind. bind looks each
 * child up by id and builds the binding only when all five are found; otherwise it throws with the
 * resource name of the first missing id. The constructor and rootView field are public, so a
 * binding can also be built directly from views.
 */
package com.lanrotro.plantix.post_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.post_ui.R;
import com.lanrotro.plantix.post_ui.inapplink.view.AutoCompleteItemView;

/**
 * Binding for view_auto_complete_item (an AutoCompleteItemView root). All views are required.
 */
public final class ViewAutoCompleteItemBinding implements ViewBinding {
  @NonNull
  public final AutoCompleteItemView rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ProgressBar itemProgress;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public ViewAutoCompleteItemBinding(@NonNull AutoCompleteItemView rootView,
      @NonNull TextView emptyText, @NonNull AppCompatImageView image,
      @NonNull ProgressBar itemProgress, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.image = image;
    this.itemProgress = itemProgress;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public AutoCompleteItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutoCompleteItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, so bind inspects the row and not the
    // parent. Adding it by hand below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_auto_complete_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutoCompleteItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the view it searched for, so the message below
    // names exactly that id. Checks stop at the first missing view, in the order empty_text,
    // image, item_progress, subTitle, title.
    missingId: {
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_progress;
      ProgressBar itemProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemProgress == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be an AutoCompleteItemView; any other root throws
      // ClassCastException here.
      return new ViewAutoCompleteItemBinding((AutoCompleteItemView) rootView, emptyText, image,
          itemProgress, subTitle, title);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
