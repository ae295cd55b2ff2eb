/*
 * Connects a HomeWebCardDelegate.ViewHolder to its two HomeWebView previews. The constructor fills
 * newsWebView and blogWebView from the source view, and unbind clears both fields. Each lookup
 * fails when its id is missing or is not a HomeWebView.
 */
package com.lanrotro.plantix.home.home_items.delegates;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.home.home_items.ui.HomeWebView;

public class HomeWebCardDelegate$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set to null once unbind has run.
   */
  private HomeWebCardDelegate.ViewHolder target;

  @UiThread
  public HomeWebCardDelegate$ViewHolder_ViewBinding(HomeWebCardDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.newsWebView = Utils.findRequiredViewAsType(source, R.id.home_card_web_view_1, "field 'newsWebView'", HomeWebView.class);
    target.blogWebView = Utils.findRequiredViewAsType(source, R.id.home_card_web_view_2, "field 'blogWebView'", HomeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWebCardDelegate.ViewHolder target = this.target;
    // Fails on a second unbind, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsWebView = null;
    target.blogWebView = null;
  }
}
