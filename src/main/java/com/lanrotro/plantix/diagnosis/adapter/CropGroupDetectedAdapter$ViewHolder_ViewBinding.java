/*
 * Connects a CropGroupDetectedAdapter.ViewHolder to its views. The constructor looks up the icon
 * and text views by id in the row, and unbind drops those references together with the target.
 */
package com.lanrotro.plantix.diagnosis.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrotro.plantix.R;

public class CropGroupDetectedAdapter$ViewHolder_ViewBinding implements Unbinder {
    public CropGroupDetectedAdapter.ViewHolder target;

    public CropGroupDetectedAdapter$ViewHolder_ViewBinding(CropGroupDetectedAdapter.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the quoted field, if the id is missing from the
        // row or belongs to a view of another type.
        target.icon = (ImageView) Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.textView = (TextView) Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        CropGroupDetectedAdapter.ViewHolder target = this.target;
        // A second unbind call throws, because the first one already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.icon = null;
        target.textView = null;
    }
}
