/*
 * Fills SearchHistoryOverlay's four @BindView fields with views found by id in the source view,
 * and nulls them on unbind. The Utils lookups throw when an id is missing, or when the searchView
 * or searchHistoryList view is not a SearchEditText or RecyclerView, naming the field in the
 * message.
 */
package com.lanrotro.plantix.ui.actionbar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class SearchHistoryOverlay_ViewBinding implements Unbinder {
    public SearchHistoryOverlay target;

    @UiThread
    public SearchHistoryOverlay_ViewBinding(SearchHistoryOverlay target, View source) {
        this.target = target;

        target.closeIcon = Utils.findRequiredView(source, R.id.searchCloseIcon, "field 'closeIcon'");
        target.searchBox = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchBox'", SearchEditText.class);
        target.searchBoxContainer = Utils.findRequiredView(source, R.id.searchViewContainer, "field 'searchBoxContainer'");
        target.history = Utils.findRequiredViewAsType(source, R.id.searchHistoryList, "field 'history'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHistoryOverlay target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields, so unbind works only once; a second call throws
        // IllegalStateException.
        this.target = null;

        target.closeIcon = null;
        target.searchBox = null;
        target.searchBoxContainer = null;
        target.history = null;
    }
}
