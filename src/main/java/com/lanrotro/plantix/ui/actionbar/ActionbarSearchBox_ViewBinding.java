/*
 * Fills ActionbarSearchBox's three @BindView fields with views found by id in the source view, and
 * nulls them on unbind. The Utils lookups throw when an id is missing, or when the searchView view
 * is not a SearchEditText, naming the field in the message.
 */
package com.lanrotro.plantix.ui.actionbar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ActionbarSearchBox_ViewBinding implements Unbinder {
    public ActionbarSearchBox target;

    @UiThread
    public ActionbarSearchBox_ViewBinding(ActionbarSearchBox target, View source) {
        this.target = target;

        target.closeIcon = Utils.findRequiredView(source, R.id.searchCloseIcon, "field 'closeIcon'");
        target.searchBox = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchBox'", SearchEditText.class);
        target.searchBoxContainer = Utils.findRequiredView(source, R.id.searchViewContainer, "field 'searchBoxContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ActionbarSearchBox target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields, so unbind works only once; a second call hits
        // the check above.
        this.target = null;

        target.closeIcon = null;
        target.searchBox = null;
        target.searchBoxContainer = null;
    }
}
