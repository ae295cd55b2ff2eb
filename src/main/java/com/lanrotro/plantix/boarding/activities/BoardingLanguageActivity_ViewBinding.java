/*
 * Looks up the boarding activity's picker, spinner, title and legal text by resource id and fails
 * fast if any is missing. It also binds the accept button and routes its clicks to onClickAccept.
 * unbind nulls every field and removes the click listener, and it throws if called twice.
 */
package com.lanrotro.plantix.boarding.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class BoardingLanguageActivity_ViewBinding implements Unbinder {
    public BoardingLanguageActivity target;

    /**
     * Keeps the button so unbind can detach its click listener after the target's fields are
     * cleared.
     */
    public View view7f0a0073;

    public BoardingLanguageActivity_ViewBinding(final BoardingLanguageActivity target, View source) {
        this.target = target;

        View view;
        target.languagePicker = Utils.findRequiredViewAsType(source, R.id.activity_boarding_languagePicker, "field 'languagePicker'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.activity_boarding_progressBar, "field 'progressBar'", ProgressBar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.activity_boarding_title, "field 'title'", TextView.class);
        target.legalText = Utils.findRequiredViewAsType(source, R.id.activity_boarding_textViewLegal, "field 'legalText'", TextView.class);
        // Looked up once and used both as the buttonAgree field and as the click source.
        view = Utils.findRequiredView(source, R.id.activity_boarding_buttonAgree, "field 'buttonAgree' and method 'onClickAccept'");
        target.buttonAgree = Utils.castView(view, R.id.activity_boarding_buttonAgree, "field 'buttonAgree'", AppCompatButton.class);
        view7f0a0073 = view;
        // The listener captures the constructor's target parameter, not the field, so it keeps the
        // activity referenced until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAccept();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BoardingLanguageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.languagePicker = null;
        target.progressBar = null;
        target.title = null;
        target.legalText = null;
        target.buttonAgree = null;

        view7f0a0073.setOnClickListener(null);
        view7f0a0073 = null;
    }
}
