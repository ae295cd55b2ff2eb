/*
 * Binds the information activity's toolbar, large title and app bar from the decor view or from a
 * given view. It also resolves the transparent color from that view's context at bind time. unbind
 * clears the three view fields and may run only once.
 */
package com.lanrotro.plantix.crop_calendar.activities;

import android.content.Context;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CCInformationActivity_ViewBinding implements Unbinder {
    private CCInformationActivity target;

    @UiThread
    public CCInformationActivity_ViewBinding(CCInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CCInformationActivity_ViewBinding(CCInformationActivity target, View view) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.activity_cc_information_toolbar, "field 'toolbar'", Toolbar.class);
        target.eventTitle = Utils.findRequiredViewAsType(view, R.id.activity_cc_information_title, "field 'eventTitle'", TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(view, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);

        Context context = view.getContext();
        // The color is stored as a plain int, so unbind has nothing to clear for it.
        target.transparent = ContextCompat.getColor(context, android.R.color.transparent);
    }

    @Override
    @CallSuper
    public void unbind() {
        CCInformationActivity target = this.target;
        // Clearing target first makes any later unbind call throw rather than clear the fields a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.eventTitle = null;
        target.appBarLayout = null;
    }
}
