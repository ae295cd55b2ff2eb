/*
 * Puts a language row's text view and radio button into its view holder by looking both up in the
 * row view. unbind clears the two fields again. The constructor must run first, and a second
 * unbind throws because the first call already dropped the target reference.
 */
package com.lanrotro.plantix.boarding.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BoardingLanguageActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
    public BoardingLanguageActivity.Adapter.ViewHolder target;

    public BoardingLanguageActivity$Adapter$ViewHolder_ViewBinding(BoardingLanguageActivity.Adapter.ViewHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
        target.radio = Utils.findRequiredViewAsType(source, com.peat.GartenBank.R.id.radio, "field 'radio'", AppCompatRadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BoardingLanguageActivity.Adapter.ViewHolder target = this.target;
        // Nulling the target just below turns any repeated unbind into this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.radio = null;
    }
}
