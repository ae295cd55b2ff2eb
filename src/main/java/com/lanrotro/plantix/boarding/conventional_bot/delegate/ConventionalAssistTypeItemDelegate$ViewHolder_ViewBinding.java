/*
 * ButterKnife binding for an assist row's view holder: it finds the title text and the
 * illustration image in the row view and fails if either is missing. unbind nulls both and clears
 * the target, so calling it twice throws IllegalStateException.
 */
package com.lanrotro.plantix.boarding.conventional_bot.delegate;

import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ConventionalAssistTypeItemDelegate$ViewHolder_ViewBinding implements Unbinder {
    private ConventionalAssistTypeItemDelegate.ViewHolder target;

    public ConventionalAssistTypeItemDelegate$ViewHolder_ViewBinding(ConventionalAssistTypeItemDelegate.ViewHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_assist_title, "field 'textView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_assist_image, "field 'imageView'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        ConventionalAssistTypeItemDelegate.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.imageView = null;
    }
}
