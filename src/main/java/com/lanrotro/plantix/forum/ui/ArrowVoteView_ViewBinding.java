/*
 * ButterKnife binder that looks up the icon box, icon switcher and count label of the inflated
 * vote layout by id, assigns them to the ArrowVoteView fields, and nulls them again on unbind.
 */
package com.lanrotro.plantix.forum.ui;

import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ArrowVoteView_ViewBinding implements Unbinder {
  public ArrowVoteView target;

  public ArrowVoteView_ViewBinding(ArrowVoteView target, View source) {
    this.target = target;

    // findRequiredView throws when an id is absent from the source view, so a layout without these
    // children fails while the view is being built.
    target.iconBox = Utils.findRequiredView(source, R.id.template_widget_arrow_vote_view_icon_switcherContent, "field 'iconBox'");
    target.icon = Utils.findRequiredViewAsType(source, R.id.template_widget_arrow_vote_view_icon_switcher, "field 'icon'", ImageSwitcher.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.template_widget_arrow_vote_view_text, "field 'countTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ArrowVoteView target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconBox = null;
    target.icon = null;
    target.countTextView = null;
  }
}
