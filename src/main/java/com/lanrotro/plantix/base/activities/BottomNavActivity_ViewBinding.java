/*
 * Connects BottomNavActivity's six view fields to views found by id and clears them again on
 * unbind. It writes the fields directly, which is possible because they are package-private and in
 * the same package.
 */
package com.lanrotro.plantix.base.activities;

import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.peat.GartenBank.R;

public class BottomNavActivity_ViewBinding implements Unbinder {
    private BottomNavActivity target;

    @UiThread
    public BottomNavActivity_ViewBinding(BottomNavActivity target) {
        // With no explicit root, views are searched in the window's decor view, so the activity's
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BottomNavActivity_ViewBinding(BottomNavActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // missing or the view has another type.
        target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'", BottomNavigationBar.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.activity_main_fragment_container, "field 'container'", FrameLayout.class);
        target.actionbarContentContainer = Utils.findRequiredViewAsType(source, R.id.activity_main_actionbarContent, "field 'actionbarContentContainer'", ViewGroup.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_collapsingToolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    }

    @Override
    public void unbind() {
        BottomNavActivity target = this.target;
        // A second unbind throws; target is cleared before the fields, so the same binding cannot
        // clear them twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomNavigationBar = null;
        target.toolbar = null;
        target.appBarLayout = null;
        target.container = null;
        target.actionbarContentContainer = null;
        target.collapsingToolbarLayout = null;
    }
}
