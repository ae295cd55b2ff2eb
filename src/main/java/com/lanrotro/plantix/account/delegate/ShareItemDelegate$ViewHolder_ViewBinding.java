/*
 * Stores the share banner's button in ShareItemDelegate.ViewHolder.shareBtn, throwing if the id is
 * missing or the view is not an AppCompatButton; unbind clears it and throws if it runs twice.
 */
package com.lanrotro.plantix.account.delegate;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ShareItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  public ShareItemDelegate.ViewHolder target;

  public ShareItemDelegate$ViewHolder_ViewBinding(ShareItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.account_share_banner_shareBtn, "field 'shareBtn'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    ShareItemDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareBtn = null;
  }
}
