/*
 * Connects a ComparePathogensActivity to its layout. The constructor looks up the compare list
 * RecyclerView inside the given source view and stores it in the activity's compareList field.
 * unbind clears that field and the stored target, so it can succeed only once per binding.
 */
package com.lanrotro.plantix.diagnosis;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ComparePathogensActivity_ViewBinding implements Unbinder {

    public ComparePathogensActivity target;

    @UiThread
    public ComparePathogensActivity_ViewBinding(ComparePathogensActivity target, View source) {
        this.target = target;

        target.compareList = Utils.findRequiredViewAsType(source, R.id.activity_pathogen_compare_list, "field 'compareList'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ComparePathogensActivity target = this.target;
        // After the first unbind nulls target, any further call fails here instead of silently
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.compareList = null;
    }
}
