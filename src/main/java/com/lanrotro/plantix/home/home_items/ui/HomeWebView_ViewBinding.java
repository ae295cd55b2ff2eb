/*
 * Wires six views of a HomeWebView (title text, favicon, image, card heading, progress view and
 * retry button) from a source view into the target's fields, and clears them again on unbind. The
 * constructors perform every lookup at once, so all six views must exist in the source layout.
 * unbind may run only once per binding.
 */
package com.lanrotro.plantix.home.home_items.ui;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class HomeWebView_ViewBinding implements Unbinder {
  private HomeWebView target;

  public HomeWebView_ViewBinding(HomeWebView target) {
    // When no separate source is given, the target view is itself searched for its children.
    this(target, target);
  }

  public HomeWebView_ViewBinding(HomeWebView target, View source) {
    this.target = target;

    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.web_view_articleTitle, "field 'articleTitle'", TextView.class);
    target.siteFavIcon = Utils.findRequiredViewAsType(source, R.id.web_view_favIcon, "field 'siteFavIcon'", AppCompatImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.web_view_image, "field 'image'", AppCompatImageView.class);
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.web_view_head, "field 'cardTitle'", TextView.class);
    // Progress is bound as a plain View with no type cast, so any view type works for that ID.
    target.progress = Utils.findRequiredView(source, R.id.web_view_progress, "field 'progress'");
    target.retry = Utils.findRequiredViewAsType(source, R.id.web_view_retry, "field 'retry'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    HomeWebView target = this.target;
    // A second unbind throws rather than silently doing nothing, because target was set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleTitle = null;
    target.siteFavIcon = null;
    target.image = null;
    target.cardTitle = null;
    target.progress = null;
    target.retry = null;
  }
}
