/*
 * Connects the home gallery card's views to the gallery holder: two action buttons, the title, an
 * empty-state group, the non-empty container with the pathogen name, class, date and image, and an
 * image progress view. The constructor stores the holder as its target and fills each field.
 * unbind nulls them all and drops the target, so the same binding cannot be unbound twice.
 */
package com.lanrotro.plantix.home.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;

public class HomeGalleryItemDelegate$ViewHolder_ViewBinding implements Unbinder {
    public HomeGalleryItemDelegate.ViewHolder target;

    /**
     * Any id missing from the layout, or a view of another class, makes its lookup throw with the
     * quoted field name.
     */
    public HomeGalleryItemDelegate$ViewHolder_ViewBinding(HomeGalleryItemDelegate.ViewHolder holder, View source) {
        this.target = holder;
        holder.healthCheckBtn = (MaterialButton) Utils.findRequiredViewAsType(source, R.id.home_item_gallery_healthCheckBtn, "field 'healthCheckBtn'", MaterialButton.class);
        holder.openGalleryBtn = (MaterialButton) Utils.findRequiredViewAsType(source, R.id.home_item_gallery_openBtn, "field 'openGalleryBtn'", MaterialButton.class);
        holder.titleTv = (TextView) Utils.findRequiredViewAsType(source, R.id.home_item_gallery_title, "field 'titleTv'", TextView.class);
        // emptyLayout is a ConstraintLayout Group, so its visibility is applied to the views it
        // references. nonEmptyLayout is a real container.
        holder.emptyLayout = (Group) Utils.findRequiredViewAsType(source, R.id.home_item_gallery_emptyLayout, "field 'emptyLayout'", Group.class);
        holder.nonEmptyLayout = (ViewGroup) Utils.findRequiredViewAsType(source, R.id.home_item_gallery_non_emptyLayout, "field 'nonEmptyLayout'", ViewGroup.class);
        holder.pathogenName = (TextView) Utils.findRequiredViewAsType(source, R.id.home_item_gallery_pathogenTitle, "field 'pathogenName'", TextView.class);
        holder.pathogenClass = (TextView) Utils.findRequiredViewAsType(source, R.id.home_item_gallery_pathogenClass, "field 'pathogenClass'", TextView.class);
        holder.date = (TextView) Utils.findRequiredViewAsType(source, R.id.home_item_gallery_date, "field 'date'", TextView.class);
        holder.imageView = (ImageView) Utils.findRequiredViewAsType(source, R.id.home_item_gallery_image, "field 'imageView'", ImageView.class);
        // progress is looked up without a type check, because the holder only toggles its
        // visibility.
        holder.progress = Utils.findRequiredView(source, R.id.home_item_gallery_imageProgress, "field 'progress'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HomeGalleryItemDelegate.ViewHolder holder = this.target;
        if (holder != null) {
            // Clearing the target first means any later unbind call reaches the
            // IllegalStateException below.
            this.target = null;
            holder.healthCheckBtn = null;
            holder.openGalleryBtn = null;
            holder.titleTv = null;
            holder.emptyLayout = null;
            holder.nonEmptyLayout = null;
            holder.pathogenName = null;
            holder.pathogenClass = null;
            holder.date = null;
            holder.imageView = null;
            holder.progress = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
