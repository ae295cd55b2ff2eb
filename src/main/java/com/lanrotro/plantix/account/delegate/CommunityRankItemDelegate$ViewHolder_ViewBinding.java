/*
 * Looks up the four views of one rank list row and stores them in the row's ViewHolder, throwing
 * if any id is missing or has the wrong type; unbind nulls them again.
 */
package com.lanrotro.plantix.account.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CommunityRankItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  public CommunityRankItemDelegate.ViewHolder target;

  public CommunityRankItemDelegate$ViewHolder_ViewBinding(CommunityRankItemDelegate.ViewHolder target,
      View source) {
    this.target = target;

    // These ids must match the @BindView ids declared on the ViewHolder fields, since both point
    // to the same row views.
    target.reputation = Utils.findRequiredViewAsType(source, R.id.account_rank_item_reputation, "field 'reputation'", TextView.class);
    target.rankImage = Utils.findRequiredViewAsType(source, R.id.account_rank_item_rankImage, "field 'rankImage'", ImageView.class);
    target.rankTitle = Utils.findRequiredViewAsType(source, R.id.account_rank_item_rankTitle, "field 'rankTitle'", TextView.class);
    target.metaData = Utils.findRequiredViewAsType(source, R.id.account_rank_item_metaData, "field 'metaData'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunityRankItemDelegate.ViewHolder target = this.target;
    // Reading and clearing this.target first makes any repeated unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reputation = null;
    target.rankImage = null;
    target.rankTitle = null;
    target.metaData = null;
  }
}
