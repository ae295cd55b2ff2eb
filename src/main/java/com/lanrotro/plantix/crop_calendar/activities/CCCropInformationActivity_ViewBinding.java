/*
 * Connects the crop information activity's annotated fields to views in its layout and wires the
 * continue button to onContinueClick. The one-argument constructor searches the window's decor
 * view, so it only finds the views once the layout has been set, as onCreate does before binding.
 * The fields are package-private so that this class in the same package can assign them. unbind
 * undoes all of this and may run only once per binding.
 */
package com.lanrotro.plantix.crop_calendar.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CCCropInformationActivity_ViewBinding implements Unbinder {
    private CCCropInformationActivity target;
    /**
     * Kept so that unbind can detach the click listener from the button.
     */
    private View continueBtn;

    @UiThread
    public CCCropInformationActivity_ViewBinding(CCCropInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CCCropInformationActivity_ViewBinding(final CCCropInformationActivity target, View view) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the
        // expected type; the quoted text names the field in that error.
        target.descriptionTv = Utils.findRequiredViewAsType(view, R.id.activity_cc_crop_information_descrText, "field 'descriptionTv'", TextView.class);
        target.wateringTv = Utils.findRequiredViewAsType(view, R.id.activity_cc_crop_information_wateringValue, "field 'wateringTv'", TextView.class);
        target.durationTv = Utils.findRequiredViewAsType(view, R.id.activity_cc_crop_information_durationValue, "field 'durationTv'", TextView.class);
        target.cultivationTypeImage = Utils.findRequiredViewAsType(view, R.id.activity_cc_crop_information_cultivationTypeIcon, "field 'cultivationTypeImage'", ImageView.class);
        target.cultivationTypeTv = Utils.findRequiredViewAsType(view, R.id.activity_cc_crop_information_cultivationTypeValue, "field 'cultivationTypeTv'", TextView.class);
        target.laborTv = Utils.findRequiredViewAsType(view, R.id.activity_cc_crop_information_laborIntenseValue, "field 'laborTv'", TextView.class);
        target.maxTempTv = Utils.findRequiredViewAsType(view, R.id.activity_cc_crop_information_tempMax, "field 'maxTempTv'", TextView.class);
        target.minTempTv = Utils.findRequiredViewAsType(view, R.id.activity_cc_crop_information_tempMin, "field 'minTempTv'", TextView.class);
        target.soilTv = Utils.findRequiredViewAsType(view, R.id.activity_cc_crop_information_soilDescrText, "field 'soilTv'", TextView.class);
        target.phTv = Utils.findRequiredViewAsType(view, R.id.activity_cc_crop_information_phInfo, "field 'phTv'", TextView.class);
        target.progress = Utils.findRequiredView(view, R.id.activity_cc_crop_information_progress, "field 'progress'");
        target.content = Utils.findRequiredView(view, R.id.activity_cc_crop_information_scrollView, "field 'content'");
        View view1 = Utils.findRequiredView(view, R.id.activity_cc_crop_information_continueBtn, "method 'onContinueClick'");
        continueBtn = view1;
        // The debouncing listener drops taps that come too soon after an accepted one, so a quick
        // double tap cannot start the stage list twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CCCropInformationActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views.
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

        // Removing the listener breaks the button's path back to the activity through the
        // anonymous listener.
        continueBtn.setOnClickListener(null);
        continueBtn = null;
    }
}
