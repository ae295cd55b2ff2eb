/*
 * Binds a HeadedTextDelegate.ViewHolder's two TextViews from its item view using the ids head and
 * text, and nulls both on unbind.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class HeadedTextDelegate$ViewHolder_ViewBinding implements Unbinder {
  private HeadedTextDelegate.ViewHolder target;

  /**
   * Only a target-plus-source constructor exists, matching the ViewHolder's ButterKnife.bind(this,
   * itemView) call.
   */
  public HeadedTextDelegate$ViewHolder_ViewBinding(
      HeadedTextDelegate.ViewHolder target, View source) {
    this.target = target;

    target.headTv = Utils.findRequiredViewAsType(source, R.id.head, "field 'headTv'", TextView.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'textTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadedTextDelegate.ViewHolder target = this.target;
    // Unbinding twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTv = null;
    target.textTv = null;
  }
}
