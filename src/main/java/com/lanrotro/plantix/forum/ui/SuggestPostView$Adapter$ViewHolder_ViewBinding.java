/*
 * Assigns the four child views of a suggest post item to the matching ViewHolder fields, finding
 * each by id and checking its type. unbind clears those fields and the held target.
 */
package com.lanrotro.plantix.forum.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class SuggestPostView$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private SuggestPostView.Adapter.ViewHolder target;

  public SuggestPostView$Adapter$ViewHolder_ViewBinding(SuggestPostView.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class; the string
    // names the field in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.suggest_post_item_image, "field 'imageView'", ImageView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.suggest_post_item_title, "field 'titleTV'", TextView.class);
    target.textTV = Utils.findRequiredViewAsType(source, R.id.suggest_post_item_text, "field 'textTV'", TextView.class);
    target.userTimeTv = Utils.findRequiredViewAsType(source, R.id.suggest_post_item_userTime, "field 'userTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SuggestPostView.Adapter.ViewHolder target = this.target;
    // target is nulled just below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleTV = null;
    target.textTV = null;
    target.userTimeTv = null;
  }
}
