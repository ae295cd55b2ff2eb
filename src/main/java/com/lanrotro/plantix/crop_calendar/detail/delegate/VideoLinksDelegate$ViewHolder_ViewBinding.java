/*
 * Binds the video link text view onto VideoLinksDelegate.ViewHolder by id, throwing at
 * construction if the view is absent or not a TextView, and nulls it on unbind. Calling unbind
 * twice throws IllegalStateException.
 */
package com.lanrotro.plantix.crop_calendar.detail.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class VideoLinksDelegate$ViewHolder_ViewBinding implements Unbinder {
  private VideoLinksDelegate.ViewHolder target;

  public VideoLinksDelegate$ViewHolder_ViewBinding(VideoLinksDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.videoLink = Utils.findRequiredViewAsType(source, R.id.cc_event_details_videos_item_links, "field 'videoLink'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoLinksDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLink = null;
  }
}
