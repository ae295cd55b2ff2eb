/*
 * Fills the three view fields of DiagnosisErrorFragment with views looked up by id in its inflated
 * layout, and nulls them on unbind so the fragment no longer holds views after its view is
 * destroyed.
 */
package com.lanrotro.plantix.diagnosis;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.diagnosis.R;

public class DiagnosisErrorFragment_ViewBinding implements Unbinder {
    public DiagnosisErrorFragment target;

    @UiThread
    public DiagnosisErrorFragment_ViewBinding(DiagnosisErrorFragment target, View source) {
        this.target = target;

        // Required lookups throw if an id is missing or the view has the wrong type, naming the
        // field in the message.
        target.errorMessageTv = Utils.findRequiredViewAsType(source, R.id.fragment_diagnosis_error_message, "field 'errorMessageTv'", TextView.class);
        target.dismissButton = Utils.findRequiredView(source, R.id.fragment_diagnosis_error_backArrow, "field 'dismissButton'");
        target.button = Utils.findRequiredViewAsType(source, R.id.fragment_diagnosis_error_button, "field 'button'", MaterialButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiagnosisErrorFragment target = this.target;
        // Unbinding twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorMessageTv = null;
        target.dismissButton = null;
        target.button = null;
    }
}
