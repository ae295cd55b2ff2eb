/*
 * Binds the user segmentation layout to the activity's layout field and clears it on unbind, which
 * throws when called twice.
 */
package com.lanrotro.plantix.boarding.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.boarding.views.UserSegmentationLayout;

public class BoardingUserSegmentationActivity_ViewBinding implements Unbinder {

    public BoardingUserSegmentationActivity target;

    public BoardingUserSegmentationActivity_ViewBinding(BoardingUserSegmentationActivity target, View source) {
        this.target = target;

        // Throws when the view is missing or is not a UserSegmentationLayout, so the layout must
        // contain it.
        target.layout = Utils.findRequiredViewAsType(source, R.id.user_segmentation_layout, "field 'layout'", UserSegmentationLayout.class);
    }

    @Override
    public void unbind() {
        BoardingUserSegmentationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind fail on the check above.
        this.target = null;

        target.layout = null;
    }
}
