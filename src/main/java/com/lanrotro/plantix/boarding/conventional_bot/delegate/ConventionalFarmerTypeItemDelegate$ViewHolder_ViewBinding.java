/*
 * ButterKnife binding for a farmer-type row's view holder: it finds the name text and the image in
 * the row view and fails if either is missing. unbind nulls both and clears the target, so calling
 * it twice throws IllegalStateException.
 */
package com.lanrotro.plantix.boarding.conventional_bot.delegate;

import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class ConventionalFarmerTypeItemDelegate$ViewHolder_ViewBinding implements Unbinder {
    private ConventionalFarmerTypeItemDelegate.ViewHolder target;

    public ConventionalFarmerTypeItemDelegate$ViewHolder_ViewBinding(ConventionalFarmerTypeItemDelegate.ViewHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_farmer_type_name, "field 'textView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.boarding_bot_item_farmer_type_image, "field 'imageView'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        ConventionalFarmerTypeItemDelegate.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.imageView = null;
    }
}
