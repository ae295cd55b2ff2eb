/*
 * Points AssistTypeFragment's recyclerView and nextButton fields at views in the inflated layout,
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

public class AssistTypeFragment_ViewBinding implements Unbinder {
    private AssistTypeFragment target;

    @UiThread
    public AssistTypeFragment_ViewBinding(AssistTypeFragment target, View source) {
        this.target = target;

        // Throws if the id is absent or the view found is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_boarding_assist_type_rv, "field 'recyclerView'", RecyclerView.class);
        target.nextButton = Utils.findRequiredView(source, R.id.fragment_boarding_assist_type_nextBtn, "field 'nextButton'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AssistTypeFragment target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.nextButton = null;
    }
}
