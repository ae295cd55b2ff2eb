/*
 * Binds the two buttons of the location permission screen to the activity's fields and click
 * methods, and undoes that in unbind. The constructor looks up each required view, casts it into
 * the activity field, keeps it here as well and installs a debouncing listener that calls the
 * matching activity method. unbind clears the fields and listeners and throws if called a second
 * time.
 */
package com.lanrotro.plantix.boarding.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class BoardingLocationPermissionActivity_ViewBinding implements Unbinder {

    public BoardingLocationPermissionActivity target;

    /**
     * Kept so unbind can remove the allow button's listener after the activity field is cleared.
     */
    public View view7f0a00ce;

    public View view7f0a00d1;

    /**
     * Utils.findRequiredView throws if a view is missing from source, so both buttons must exist
     * in the layout.
     */
    public BoardingLocationPermissionActivity_ViewBinding(final BoardingLocationPermissionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.activity_location_permission_allowBtn, "field 'grandBtn' and method 'onGrandBtnClicked'");
        target.grandBtn = Utils.castView(view, R.id.activity_location_permission_allowBtn, "field 'grandBtn'", AppCompatButton.class);
        view7f0a00ce = view;
        // DebouncingOnClickListener drops clicks that arrive right after one just handled,
        // limiting rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGrandBtnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_location_permission_skipBtn, "field 'skipBtn' and method 'onSkipClicked'");
        target.skipBtn = Utils.castView(view, R.id.activity_location_permission_skipBtn, "field 'skipBtn'", AppCompatButton.class);
        view7f0a00d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSkipClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BoardingLocationPermissionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first, so a second unbind hits the check above and throws.
        this.target = null;

        target.grandBtn = null;
        target.skipBtn = null;

        // Listeners are removed so the views no longer hold references back to the activity.
        view7f0a00ce.setOnClickListener(null);
        view7f0a00ce = null;
        view7f0a00d1.setOnClickListener(null);
        view7f0a00d1 = null;
    }
}
