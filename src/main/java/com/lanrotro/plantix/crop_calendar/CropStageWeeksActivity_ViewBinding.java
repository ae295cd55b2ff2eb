/*
 * Connects CropStageWeeksActivity's view fields and its home-up click to views found by id, and
 * undoes that in unbind. The constructor fills the fields and installs a debouncing click listener
 * that calls onBackPressed. unbind nulls the fields and the listener and may be called only once.
 */
package com.lanrotro.plantix.crop_calendar;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CropStageWeeksActivity_ViewBinding implements Unbinder {
    private CropStageWeeksActivity target;
    /**
     * Keeps the home-up view so unbind can remove its click listener.
     */
    private View view2131362120;

    public CropStageWeeksActivity_ViewBinding(CropStageWeeksActivity target) {
        // Looks the views up under the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public CropStageWeeksActivity_ViewBinding(final CropStageWeeksActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_stage_weeks_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_stage_weeks_title, "field 'activityTitle'", TextView.class);
        target.stageName = Utils.findRequiredViewAsType(source, R.id.activity_stage_weeks_stage_name, "field 'stageName'", TextView.class);
        target.cropIcon = Utils.findRequiredViewAsType(source, R.id.activity_stage_weeks_cropIcon, "field 'cropIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.activity_stage_weeks_homeUp, "method 'onBackPressed'");
        view2131362120 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        CropStageWeeksActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.activityTitle = null;
        target.stageName = null;
        target.cropIcon = null;
        view2131362120.setOnClickListener(null);
        view2131362120 = null;
    }
}
