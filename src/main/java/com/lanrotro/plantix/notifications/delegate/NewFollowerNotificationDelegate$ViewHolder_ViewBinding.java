/*
 * Fills the four view fields of a NewFollowerNotificationDelegate.ViewHolder from its row layout,
 * and unbind clears them again. ButterKnife.bind in the holder's constructor finds this class by
 * the holder's binary name plus "_ViewBinding", so that name has to match exactly.
 */
package com.lanrotro.plantix.notifications.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class NewFollowerNotificationDelegate$ViewHolder_ViewBinding implements Unbinder {
  public NewFollowerNotificationDelegate.ViewHolder target;

  public NewFollowerNotificationDelegate$ViewHolder_ViewBinding(
      NewFollowerNotificationDelegate.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. ButterKnife throws if the id is absent from source or the view has
    // another type, and the quoted field name appears in the error.
    target.text = Utils.findRequiredViewAsType(source, R.id.notification_new_follower_item_text, "field 'text'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.notification_new_follower_item_title, "field 'title'", TextView.class);
    target.timeAgo = Utils.findRequiredViewAsType(source, R.id.notification_new_follower_item_time_ago, "field 'timeAgo'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.notification_new_follower_item_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewFollowerNotificationDelegate.ViewHolder target = this.target;
    // A second unbind lands here because target was already cleared, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the inflated views.
    target.text = null;
    target.title = null;
    target.timeAgo = null;
    target.image = null;
  }
}
