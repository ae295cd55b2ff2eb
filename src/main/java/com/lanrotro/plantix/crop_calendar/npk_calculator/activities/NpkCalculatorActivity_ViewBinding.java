/*
 * Connects NpkCalculatorActivity's three view fields to their views in the layout, and sets them
 * back to null on unbind.
 */
package com.lanrotro.plantix.crop_calendar.npk_calculator.activities;

import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.ui.NpkInputForm;

public class NpkCalculatorActivity_ViewBinding implements Unbinder {
    private NpkCalculatorActivity target;

    public NpkCalculatorActivity_ViewBinding(NpkCalculatorActivity target) {
        // The window's decor view serves as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    public NpkCalculatorActivity_ViewBinding(NpkCalculatorActivity target, View source) {
        this.target = target;

        // Fails when the id is missing or has another type; the string names the field in that
        // error.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.activity_nkp_calculator_appBar, "field 'appBarLayout'", AppBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_nkp_calculator_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.inputForm = Utils.findRequiredViewAsType(source, R.id.activity_nkp_calculator_input, "field 'inputForm'", NpkInputForm.class);
    }

    @Override
    public void unbind() {
        NpkCalculatorActivity target = this.target;
        // A second unbind throws. The target is cleared first, so this object keeps no reference
        // to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.recyclerView = null;
        target.inputForm = null;
    }
}
