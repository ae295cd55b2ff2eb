/*
 * Binds the eight views of a feedback card to the fields of FeedbackItemDelegate.ViewHolder by id.
 * The Utils.findRequiredView calls throw when a required view is missing, and the description
 * strings name the field in that error. unbind clears the same fields and the target, and a second
 * call throws because the target is already null.
 */
package com.lanrotro.plantix.account.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class FeedbackItemDelegate$ViewHolder_ViewBinding implements Unbinder {
    public FeedbackItemDelegate.ViewHolder target;

    public FeedbackItemDelegate$ViewHolder_ViewBinding(FeedbackItemDelegate.ViewHolder target, View source) {
        this.target = target;

        target.pathogenClassTitle = Utils.findRequiredViewAsType(source, R.id.home_card_feedback_pathogenClassTitle, "field 'pathogenClassTitle'", TextView.class);
        target.pathogenName = Utils.findRequiredViewAsType(source, R.id.home_card_feedback_pathogen, "field 'pathogenName'", TextView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.home_card_feedback_message, "field 'message'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.home_card_feedback_date, "field 'date'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.home_card_feedback_image, "field 'imageView'", AppCompatImageView.class);
        // The three buttons are bound as plain View, so no type check is applied to them.
        target.yesBtn = Utils.findRequiredView(source, R.id.home_card_feedback_yesBtn, "field 'yesBtn'");
        target.noBtn = Utils.findRequiredView(source, R.id.home_card_feedback_noBtn, "field 'noBtn'");
        target.closeBtn = Utils.findRequiredView(source, R.id.home_card_feedback_close, "field 'closeBtn'");
    }

    @Override
    public void unbind() {
        FeedbackItemDelegate.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are cleared, so the binding holds
        // nothing of the holder afterwards.
        this.target = null;

        target.pathogenClassTitle = null;
        target.pathogenName = null;
        target.message = null;
        target.date = null;
        target.imageView = null;
        target.yesBtn = null;
        target.noBtn = null;
        target.closeBtn = null;
    }
}
