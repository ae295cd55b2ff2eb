/*
 * Finds the two required ThumbVoteView children by id under source and assigns them to
 * StatesView's upVoteView and downVoteView. unbind nulls both and releases the target, and calling
 * it again throws IllegalStateException. A missing id or a different view type makes
 * findRequiredViewAsType throw.
 */
package com.lanrotro.plantix.forum.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class StatesView_ViewBinding implements Unbinder {
  public StatesView target;

  @UiThread
  public StatesView_ViewBinding(StatesView target, View source) {
    this.target = target;

    target.upVoteView = Utils.findRequiredViewAsType(source, R.id.post_states_upVotesCount, "field 'upVoteView'", ThumbVoteView.class);
    target.downVoteView = Utils.findRequiredViewAsType(source, R.id.post_states_downVotesCount, "field 'downVoteView'", ThumbVoteView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatesView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upVoteView = null;
    target.downVoteView = null;
  }
}
