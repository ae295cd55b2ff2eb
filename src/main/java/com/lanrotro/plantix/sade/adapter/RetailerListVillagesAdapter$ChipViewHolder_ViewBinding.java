/*
 * Resolves the selected and deselected chip colors from the view's context and stores them on the
 * holder. unbind has nothing to release, since only int colors are set.
 */
package com.lanrotro.plantix.sade.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

public class RetailerListVillagesAdapter$ChipViewHolder_ViewBinding implements Unbinder {
  @Deprecated
  public RetailerListVillagesAdapter$ChipViewHolder_ViewBinding(RetailerListVillagesAdapter.ChipViewHolder chipViewHolder, View view) {
    Context context = view.getContext();
    chipViewHolder.deselectColor = ContextCompat.getColor(context, 2131100217);
    chipViewHolder.selectColor = ContextCompat.getColor(context, 2131100191);
  }

  @Override
  public void unbind() {
  }
}
