/*
 * Copies the event card's image, more button, title and type label from an inflated card view into
 * the holder's fields, and clears them on unbind. The binding keeps the holder as its target until
 * unbind runs. unbind may be called only once, because the cleared target makes a second call
 * throw.
 */
package com.lanrotro.plantix.home.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.RoundedCornerImageView;

public class HomeEventItemDelegate$ViewHolder_ViewBinding implements Unbinder {
    public HomeEventItemDelegate.ViewHolder target;

    public HomeEventItemDelegate$ViewHolder_ViewBinding(HomeEventItemDelegate.ViewHolder holder, View source) {
        this.target = holder;
        // Each lookup throws, naming the quoted field, if the id is absent or the view has another
        // class, so the card layout must contain all four views.
        holder.image = (RoundedCornerImageView) Utils.findRequiredViewAsType(source, R.id.crop_advisory_stage_event_item_image, "field 'image'", RoundedCornerImageView.class);
        holder.moreBtn = (MaterialButton) Utils.findRequiredViewAsType(source, R.id.crop_advisory_stage_event_item_moreBtn, "field 'moreBtn'", MaterialButton.class);
        holder.title = (TextView) Utils.findRequiredViewAsType(source, R.id.crop_advisory_stage_event_item_title, "field 'title'", TextView.class);
        holder.type = (TextView) Utils.findRequiredViewAsType(source, R.id.crop_advisory_stage_event_item_type, "field 'type'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HomeEventItemDelegate.ViewHolder holder = this.target;
        if (holder != null) {
            this.target = null;
            holder.image = null;
            holder.moreBtn = null;
            holder.title = null;
            holder.type = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
