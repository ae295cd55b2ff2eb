/*
 * ButterKnife binding for a text row's view holder: it finds the title and body text views and
 * fails if either is missing. unbind nulls both fields and clears the target, so calling it twice
 * throws IllegalStateException.
 */
package com.lanrotro.plantix.boarding.conventional_bot.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ConventionalTextItemDelegate$ViewHolder_ViewBinding implements Unbinder {
    private ConventionalTextItemDelegate.ViewHolder target;

    public ConventionalTextItemDelegate$ViewHolder_ViewBinding(ConventionalTextItemDelegate.ViewHolder target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.boarding_conventional_text_item_title, "field 'titleTv'", TextView.class);
        target.textTv = Utils.findRequiredViewAsType(source, R.id.boarding_conventional_text_item_text, "field 'textTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ConventionalTextItemDelegate.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.textTv = null;
    }
}
