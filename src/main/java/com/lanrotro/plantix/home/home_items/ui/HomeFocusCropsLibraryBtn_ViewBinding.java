/*
 * Assigns the library card's single text view by id at construction and clears that reference on
 * unbind.
 */
package com.lanrotro.plantix.home.home_items.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class HomeFocusCropsLibraryBtn_ViewBinding implements Unbinder {
    private HomeFocusCropsLibraryBtn target;

    public HomeFocusCropsLibraryBtn_ViewBinding(HomeFocusCropsLibraryBtn target) {
        this(target, target);
    }

    public HomeFocusCropsLibraryBtn_ViewBinding(HomeFocusCropsLibraryBtn target, View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.home_actionbar_content_library_text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFocusCropsLibraryBtn target = this.target;
        // Unbinding twice throws, because target is set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.text = null;
        }
    }
}
