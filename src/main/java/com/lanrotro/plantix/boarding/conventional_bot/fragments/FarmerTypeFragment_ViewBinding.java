/*
 * Points FarmerTypeFragment's recyclerView and nextButton fields at views in the inflated layout,
 * looking each id up once at construction; unbind clears both fields.
 */
package com.lanrotro.plantix.boarding.conventional_bot.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class FarmerTypeFragment_ViewBinding implements Unbinder {
    private FarmerTypeFragment target;

    @UiThread
    public FarmerTypeFragment_ViewBinding(FarmerTypeFragment target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the id is missing or is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_boarding_farmer_type_rv, "field 'recyclerView'", RecyclerView.class);
        target.nextButton = Utils.findRequiredView(source, R.id.fragment_boarding_farmer_type_nextBtn, "field 'nextButton'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FarmerTypeFragment target = this.target;
        // Unbinding twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.nextButton = null;
    }
}
