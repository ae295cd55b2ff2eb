/*
 * Connects the image, title, text and user time views of a PostItemDelegate.ViewHolder to its
 * layout by id, and unbind clears them again. unbind throws IllegalStateException if called after
 * the bindings were already cleared.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class PostItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  public PostItemDelegate.ViewHolder target;

  @UiThread
  public PostItemDelegate$ViewHolder_ViewBinding(PostItemDelegate.ViewHolder target, View source) {
    this.target = target;

    // Each lookup checks the view type, and the quoted field name is used in the error raised when
    // the id is absent.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.suggest_post_item_image, "field 'imageView'", ImageView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.suggest_post_item_title, "field 'titleTV'", TextView.class);
    target.textTV = Utils.findRequiredViewAsType(source, R.id.suggest_post_item_text, "field 'textTV'", TextView.class);
    target.userTimeTv = Utils.findRequiredViewAsType(source, R.id.suggest_post_item_userTime, "field 'userTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PostItemDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleTV = null;
    target.textTV = null;
    target.userTimeTv = null;
  }
}
