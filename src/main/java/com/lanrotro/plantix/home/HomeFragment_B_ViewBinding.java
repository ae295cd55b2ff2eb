/*
 * Looks up HomeFragment_B's recyclerView and homeFocusCropsStub by id in the inflated view,
 * failing if either is missing, and sets both to null on unbind.
 */
package com.lanrotro.plantix.home;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class HomeFragment_B_ViewBinding implements Unbinder {
    private HomeFragment_B target;

    public HomeFragment_B_ViewBinding(HomeFragment_B target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_home_itemList, "field 'recyclerView'", RecyclerView.class);
        target.homeFocusCropsStub = Utils.findRequiredViewAsType(source, R.id.fragment_home_focus_crops, "field 'homeFocusCropsStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        HomeFragment_B target = this.target;
        // A second unbind throws, because target is set to null on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.homeFocusCropsStub = null;
    }
}
