/*
 * Fills the dialog's four view fields by id from a source view, and clears them on unbind.
 * Utils.findRequiredView and findRequiredViewAsType fail if a view is missing or has the wrong
 * type. target is nulled first in unbind, so a second unbind throws.
 */
package com.lanrotro.plantix.sade;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.sade.R;
import com.lanrotro.plantix.sade.ui.SadeSignUpLayoutSwitcher;

public class SignUpWithUserPhoneNumberDialog_ViewBinding implements Unbinder {
	public SignUpWithUserPhoneNumberDialog target;

	@UiThread
	public SignUpWithUserPhoneNumberDialog_ViewBinding(SignUpWithUserPhoneNumberDialog target,
			View source) {
		this.target = target;

		target.layoutSwitcher = Utils.findRequiredViewAsType(source, R.id.sade_user_sign_up_viewSwitcher, "field 'layoutSwitcher'", SadeSignUpLayoutSwitcher.class);
		target.legalText = Utils.findRequiredViewAsType(source, R.id.dialog_enter_user_phone_number_legal, "field 'legalText'", TextView.class);
		target.closeBtn = Utils.findRequiredView(source, R.id.dialog_enter_user_phone_number_closeBtn, "field 'closeBtn'");
		target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
	}

	@Override
	@CallSuper
	public void unbind() {
		SignUpWithUserPhoneNumberDialog target = this.target;
		// A repeated unbind fails here instead of touching a released dialog.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.layoutSwitcher = null;
		target.legalText = null;
		target.closeBtn = null;
		target.root = null;
	}
}
