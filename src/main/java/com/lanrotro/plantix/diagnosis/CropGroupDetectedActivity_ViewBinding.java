/*
 * Fills the four view fields of CropGroupDetectedActivity with views looked up by id in a source
 * view, and clears them again on unbind.
 */
package com.lanrotro.plantix.diagnosis;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.diagnosis.R;

public class CropGroupDetectedActivity_ViewBinding implements Unbinder {
    public CropGroupDetectedActivity target;

    @UiThread
    public CropGroupDetectedActivity_ViewBinding(CropGroupDetectedActivity target, View source) {
        this.target = target;

        // Each lookup uses a required-view helper, so a missing id or a view of the wrong type
        // fails here, with the field name in the message.
        target.cropList = Utils.findRequiredViewAsType(source, R.id.activity_crop_group_detected_list, "field 'cropList'", RecyclerView.class);
        target.progress = Utils.findRequiredView(source, R.id.activity_crop_group_detected_progress, "field 'progress'");
        target.message = Utils.findRequiredView(source, R.id.activity_crop_group_detected_message, "field 'message'");
        target.titleImageView = Utils.findRequiredViewAsType(source, R.id.title_imageView, "field 'titleImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CropGroupDetectedActivity target = this.target;
        // A second unbind is rejected, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so the binding no longer holds
        // the activity.
        this.target = null;

        target.cropList = null;
        target.progress = null;
        target.message = null;
        target.titleImageView = null;
    }
}
