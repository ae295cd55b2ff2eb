/*
 * Connects a HeadedTextDelegate.ViewHolder's two TextView fields to the views with ids head and
 * text, and clears them again on unbind. ButterKnife.bind in the holder's constructor creates this
 * binding.
 */
package com.lanrotro.plantix.pesticides.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class HeadedTextDelegate$ViewHolder_ViewBinding implements Unbinder {
  private HeadedTextDelegate.ViewHolder target;

  @UiThread
  public HeadedTextDelegate$ViewHolder_ViewBinding(HeadedTextDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.headTv = Utils.findRequiredViewAsType(source, R.id.head, "field 'headTv'", TextView.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'textTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadedTextDelegate.ViewHolder target = this.target;
    // unbind may run only once: the target is cleared first, so a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTv = null;
    target.textTv = null;
  }
}
