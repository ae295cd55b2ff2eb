/*
 * ButterKnife binding for the boarding activity: it finds the pager and the app bar in the given
 * view, by default the window's decor view, and assigns them to the activity's fields, failing if
 * either is missing. unbind nulls both fields and clears the target, so a second unbind throws
 * IllegalStateException.
 */
package com.lanrotro.plantix.boarding.conventional_bot.activities;

import com.google.android.material.appbar.AppBarLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ConventionalBoardingActivity_ViewBinding implements Unbinder {
    private ConventionalBoardingActivity target;

    public ConventionalBoardingActivity_ViewBinding(ConventionalBoardingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConventionalBoardingActivity_ViewBinding(ConventionalBoardingActivity target, View view) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(view, R.id.activity_boarding_conventional_pager, "field 'viewPager'", ViewPager.class);
        target.appBarLayout = Utils.findRequiredViewAsType(view, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        ConventionalBoardingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.appBarLayout = null;
    }
}
