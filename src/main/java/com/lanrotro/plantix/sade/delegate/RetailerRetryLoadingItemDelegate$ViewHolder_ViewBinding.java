/*
 * Connects the retry row holder to its button: the constructor looks the button up, and unbind
 * clears it once.
 */
package com.lanrotro.plantix.sade.delegate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.sade.R;

public class RetailerRetryLoadingItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  public RetailerRetryLoadingItemDelegate.ViewHolder target;

  @UiThread
  public RetailerRetryLoadingItemDelegate$ViewHolder_ViewBinding(
      RetailerRetryLoadingItemDelegate.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row lacks this ID or the view is not a MaterialButton.
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retailer_list_error_item_tryAgainBtn, "field 'retryButton'", MaterialButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetailerRetryLoadingItemDelegate.ViewHolder target = this.target;
    // Only one unbind is allowed, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retryButton = null;
  }
}
