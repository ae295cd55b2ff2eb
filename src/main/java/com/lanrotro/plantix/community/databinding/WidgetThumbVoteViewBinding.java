/*
 * Binds the thumb vote widget, which pairs an icon with a text label. inflate puts the layout's
 * views directly into the required parent and binds that parent as the root. bind resolves the
 * icon first, then the text, and throws with the resource name of the first one that is absent.
 */
package com.lanrotro.plantix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.community.R;

public final class WidgetThumbVoteViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView templateWidgetThumbVoteViewIcon;

  @NonNull
  public final TextView templateWidgetThumbVoteViewText;

  public WidgetThumbVoteViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView templateWidgetThumbVoteViewIcon,
      @NonNull TextView templateWidgetThumbVoteViewText) {
    this.rootView = rootView;
    this.templateWidgetThumbVoteViewIcon = templateWidgetThumbVoteViewIcon;
    this.templateWidgetThumbVoteViewText = templateWidgetThumbVoteViewText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetThumbVoteViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since the views are attached to it and it is then passed
    // to bind as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_thumb_vote_view, parent);
    return WidgetThumbVoteViewBinding.bind(parent);
  }

  @NonNull
  public static WidgetThumbVoteViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block on a null lookup leaves id set to the view that was not found,
    // and the code below turns it into the exception message. A root holding only the icon
    // therefore reports the text id.
    missingId: {
      id = R.id.template_widget_thumb_vote_view_icon;
      AppCompatImageView templateWidgetThumbVoteViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (templateWidgetThumbVoteViewIcon == null) {
        break missingId;
      }

      id = R.id.template_widget_thumb_vote_view_text;
      TextView templateWidgetThumbVoteViewText = ViewBindings.findChildViewById(rootView, id);
      if (templateWidgetThumbVoteViewText == null) {
        break missingId;
      }

      return new WidgetThumbVoteViewBinding(rootView, templateWidgetThumbVoteViewIcon,
          templateWidgetThumbVoteViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
