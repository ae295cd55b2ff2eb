/*
 * Connects a ReputationUiItem to the views of its inflated row. The constructor looks up each
 * required view by id, stores it in the matching field of the item, and sends debounced taps on
 * the background to toggle(). unbind() later clears those fields and the click listener, and it
 * may run only once per binding.
 */
package com.lanrotro.plantix.forum.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.PeatIconifiedTextView;

public class ReputationItemListView$ReputationUiItem_ViewBinding implements Unbinder {
  /**
   * Holds the item until unbind; a null value here means the bindings are already cleared.
   */
  private ReputationItemListView.ReputationUiItem target;

  /**
   * Kept so that unbind can remove the click listener from the same background view it was set on.
   */
  private View view2131363066;

  public ReputationItemListView$ReputationUiItem_ViewBinding(final ReputationItemListView.ReputationUiItem target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing from source; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.profile_reputation_overview_item_btnBackground, "field 'background' and method 'toggle'");
    target.background = view;
    view2131363066 = view;
    // A debounced listener drops repeat taps that arrive in a quick burst, so one burst does not
    // run toggle several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggle();
      }
    });
    // Each lookup also checks the view against the given class and fails if the layout holds
    // another type.
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.profile_reputation_overview_item_points, "field 'pointsTv'", TextView.class);
    target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.profile_reputation_overview_item_topTitle, "field 'topTitleTv'", PeatIconifiedTextView.class);
    target.contentTitleTv = Utils.findRequiredViewAsType(source, R.id.profile_reputation_overview_item_contentTitle, "field 'contentTitleTv'", TextView.class);
    target.contentTextTv = Utils.findRequiredViewAsType(source, R.id.profile_reputation_overview_item_contentText, "field 'contentTextTv'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.profile_reputation_overview_item_arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReputationItemListView.ReputationUiItem target = this.target;
    // A second unbind call ends here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.pointsTv = null;
    target.topTitleTv = null;
    target.contentTitleTv = null;
    target.contentTextTv = null;
    target.arrow = null;

    // Removing the listener drops the anonymous class's hold on target.
    view2131363066.setOnClickListener(null);
    view2131363066 = null;
  }
}
