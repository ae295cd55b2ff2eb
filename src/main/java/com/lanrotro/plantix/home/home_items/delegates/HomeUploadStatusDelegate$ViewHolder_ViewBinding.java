/*
 * Connects a HomeUploadStatusDelegate.ViewHolder to the four TextViews of its upload status card.
 * The constructor looks up each id under the source view and stores the result in the holder's
 * matching field. unbind clears those fields again. Utils.findRequiredViewAsType fails when an id
 * is missing or names a view of another type, so the inflated layout must contain all four ids.
 */
package com.lanrotro.plantix.home.home_items.delegates;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class HomeUploadStatusDelegate$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, which marks the binding as
   * already used up.
   */
  private HomeUploadStatusDelegate.ViewHolder target;

  @UiThread
  public HomeUploadStatusDelegate$ViewHolder_ViewBinding(HomeUploadStatusDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.home_card_upload_status_title, "field 'cardTitle'", TextView.class);
    target.countTotal = Utils.findRequiredViewAsType(source, R.id.count_total, "field 'countTotal'", TextView.class);
    target.countValid = Utils.findRequiredViewAsType(source, R.id.count_valid, "field 'countValid'", TextView.class);
    target.countPending = Utils.findRequiredViewAsType(source, R.id.count_pending, "field 'countPending'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeUploadStatusDelegate.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one already nulled target. Each binding
    // can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardTitle = null;
    target.countTotal = null;
    target.countValid = null;
    target.countPending = null;
  }
}
