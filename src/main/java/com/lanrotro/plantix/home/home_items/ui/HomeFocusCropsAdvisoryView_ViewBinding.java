/*
 * Assigns the title TextView of a HomeFocusCropsAdvisoryView by id, and clears it again on
 * unbind().
 */
package com.lanrotro.plantix.home.home_items.ui;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

@SuppressWarnings({"JavaDoc", "ConstantConditions"})
public class HomeFocusCropsAdvisoryView_ViewBinding implements Unbinder {
    private HomeFocusCropsAdvisoryView target;

    @UiThread
    public HomeFocusCropsAdvisoryView_ViewBinding(HomeFocusCropsAdvisoryView target) {
        // The view itself is the root that the title is looked up in.
        this(target, target);
    }

    @UiThread
    public HomeFocusCropsAdvisoryView_ViewBinding(HomeFocusCropsAdvisoryView target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.home_crop_advisory_title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFocusCropsAdvisoryView target = this.target;
        // Calling unbind() twice throws, since the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}
