/*
 * Assigns the six bound fields of an AccountWebView from children of the source view and nulls
 * them on unbind. Five fields are looked up with a type check, while progress is fetched as a
 * plain View; unbind may run only once.
 */
package com.lanrotro.plantix.account.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class AccountWebView_ViewBinding implements Unbinder {
  public AccountWebView target;

  @UiThread
  public AccountWebView_ViewBinding(AccountWebView target, View source) {
    this.target = target;

    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.web_view_articleTitle, "field 'articleTitle'", TextView.class);
    target.siteFavIcon = Utils.findRequiredViewAsType(source, R.id.web_view_favIcon, "field 'siteFavIcon'", AppCompatImageView.class);
    target.siteImage = Utils.findRequiredViewAsType(source, R.id.web_view_image, "field 'siteImage'", AppCompatImageView.class);
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.web_view_head, "field 'cardTitle'", TextView.class);
    // progress is declared as View, so findRequiredView needs no type argument.
    target.progress = Utils.findRequiredView(source, R.id.web_view_progress, "field 'progress'");
    target.retry = Utils.findRequiredViewAsType(source, R.id.web_view_retry, "field 'retry'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    this.target = null;

    target.articleTitle = null;
    target.siteFavIcon = null;
    target.siteImage = null;
    target.cardTitle = null;
    target.progress = null;
    target.retry = null;
  }
}
