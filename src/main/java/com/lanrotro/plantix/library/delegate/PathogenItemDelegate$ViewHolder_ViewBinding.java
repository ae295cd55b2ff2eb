/*
 * Fills the five view fields of `PathogenItemDelegate.ViewHolder` by looking up their ids in the
 * row view. `unbind` sets those fields back to null.
 */
package com.lanrotro.plantix.library.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class PathogenItemDelegate$ViewHolder_ViewBinding implements Unbinder {
    public PathogenItemDelegate.ViewHolder target;

    public PathogenItemDelegate$ViewHolder_ViewBinding(PathogenItemDelegate.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the view or the view has another type. The
        // quoted field name appears in that error message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'imageView'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.text1, "field 'name'", TextView.class);
        target.preventTv = Utils.findRequiredViewAsType(source, R.id.text2, "field 'preventTv'", TextView.class);
        target.nearbyTv = Utils.findRequiredViewAsType(source, R.id.text3, "field 'nearbyTv'", TextView.class);
        target.klass = Utils.findRequiredViewAsType(source, R.id.textClass, "field 'klass'", TextView.class);
    }

    @Override
    public void unbind() {
        PathogenItemDelegate.ViewHolder target = this.target;
        // A second call to `unbind` finds no target and throws instead of clearing the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.imageView = null;
            target.name = null;
            target.preventTv = null;
            target.nearbyTv = null;
            target.klass = null;
        }
    }
}
