/*
 * Binds the second-row holder's one pest-and-diseases button to its view in the inflated layout,
 * and releases it again. The constructor fails if the view is missing or of another type. unbind
 * clears the field and the target, so a second call throws.
 */
package com.lanrotro.plantix.home.delegate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.home.ui.HomeCropActionButton;

public class HomeCropActionsSecondRowItemDelegate$ViewHolder_ViewBinding implements Unbinder {
    public HomeCropActionsSecondRowItemDelegate.ViewHolder target;

    public HomeCropActionsSecondRowItemDelegate$ViewHolder_ViewBinding(HomeCropActionsSecondRowItemDelegate.ViewHolder holder, View source) {
        this.target = holder;
        holder.pestAndDiseases = (HomeCropActionButton) Utils.findRequiredViewAsType(source, R.id.button_pests, "field 'pestAndDiseases'", HomeCropActionButton.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HomeCropActionsSecondRowItemDelegate.ViewHolder holder = this.target;
        if (holder != null) {
            this.target = null;
            holder.pestAndDiseases = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
