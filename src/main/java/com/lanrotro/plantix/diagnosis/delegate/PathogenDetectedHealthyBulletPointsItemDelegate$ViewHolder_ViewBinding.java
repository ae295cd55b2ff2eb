/*
 * Connects a PathogenDetectedHealthyBulletPointsItemDelegate.ViewHolder to its single text view,
 * found by id in the source view. unbind nulls that field and refuses to run twice.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.diagnosis.R;

@UiThread
public class PathogenDetectedHealthyBulletPointsItemDelegate$ViewHolder_ViewBinding implements Unbinder {
    public PathogenDetectedHealthyBulletPointsItemDelegate.ViewHolder target;

    @UiThread
    public PathogenDetectedHealthyBulletPointsItemDelegate$ViewHolder_ViewBinding(PathogenDetectedHealthyBulletPointsItemDelegate.ViewHolder target, View source) {
        this.target = target;

        // Throws, naming field 'textView', if the id is not present in source or is not a
        // TextView.
        target.textView = Utils.findRequiredViewAsType(source, R.id.pathogen_detected_healthy_bullet_points_item_text, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PathogenDetectedHealthyBulletPointsItemDelegate.ViewHolder target = this.target;
        // The null check turns a repeated unbind into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
