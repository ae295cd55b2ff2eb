/*
 * Connects CropInformationActivity's fields to the views of its inflated layout and wires the
 * continue button. The constructor assigns 12 required views, then attaches a click handler that
 * closes the activity with a slide animation. unbind() clears the fields and the button's
 * listener, and may run only once.
 */
package com.lanrotro.plantix.crop_calendar.crop_info;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CropInformationActivity_ViewBinding implements Unbinder {
    public CropInformationActivity target;

    /**
     * The continue button is kept so unbind() can remove its listener.
     */
    public View view;

    public CropInformationActivity_ViewBinding(CropInformationActivity target, View source) {
        this.target = target;

        target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.activity_crop_information_descrText, "field 'descriptionTv'", TextView.class);
        target.wateringTv = Utils.findRequiredViewAsType(source, R.id.activity_crop_information_wateringValue, "field 'wateringTv'", TextView.class);
        target.durationTv = Utils.findRequiredViewAsType(source, R.id.activity_crop_information_durationValue, "field 'durationTv'", TextView.class);
        target.cultivationTypeImage = Utils.findRequiredViewAsType(source, R.id.activity_crop_information_cultivationTypeIcon, "field 'cultivationTypeImage'", ImageView.class);
        target.cultivationTypeTv = Utils.findRequiredViewAsType(source, R.id.activity_crop_information_cultivationTypeValue, "field 'cultivationTypeTv'", TextView.class);
        target.laborTv = Utils.findRequiredViewAsType(source, R.id.activity_crop_information_laborIntenseValue, "field 'laborTv'", TextView.class);
        target.maxTempTv = Utils.findRequiredViewAsType(source, R.id.activity_crop_information_tempMax, "field 'maxTempTv'", TextView.class);
        target.minTempTv = Utils.findRequiredViewAsType(source, R.id.activity_crop_information_tempMin, "field 'minTempTv'", TextView.class);
        target.soilTv = Utils.findRequiredViewAsType(source, R.id.activity_crop_information_soilDescrText, "field 'soilTv'", TextView.class);
        target.phTv = Utils.findRequiredViewAsType(source, R.id.activity_crop_information_phInfo, "field 'phTv'", TextView.class);
        target.progress = Utils.findRequiredView(source, R.id.activity_crop_information_progress, "field 'progress'");
        target.content = Utils.findRequiredView(source, R.id.activity_crop_information_scrollView, "field 'content'");
        // Fails if the continue button is missing. The button itself is not stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.activity_crop_information_continueBtn, "method 'onOkClick'");
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not start
        // the finish sequence twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // This captures the constructor's target parameter, not this.target, so the
                // handler keeps working regardless of that field. unbind() detaches the listener
                // instead.
                Activity activity = target;
                // The activity finishes after any shared-element transition, and the forward slide
                // animation then replaces the default exit transition.
                ActivityCompat.finishAfterTransition(activity);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public void unbind() {
        CropInformationActivity target = this.target;
        // A repeated call arrives here with target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.descriptionTv = null;
        target.wateringTv = null;
        target.durationTv = null;
        target.cultivationTypeImage = null;
        target.cultivationTypeTv = null;
        target.laborTv = null;
        target.maxTempTv = null;
        target.minTempTv = null;
        target.soilTv = null;
        target.phTv = null;
        target.progress = null;
        target.content = null;

        // Removing the listener keeps the button from holding a handler that refers to the unbound
        // activity.
        view.setOnClickListener(null);
        view = null;
    }
}
