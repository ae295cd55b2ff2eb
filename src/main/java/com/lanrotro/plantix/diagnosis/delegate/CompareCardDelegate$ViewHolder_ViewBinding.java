/*
 * Connects a CompareCardDelegate view holder to its card layout. The constructor finds the compare
 * button by id and stores it in compareBtn. unbind clears both the field and the target, so it can
 * succeed only once.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CompareCardDelegate$ViewHolder_ViewBinding implements Unbinder {
	public CompareCardDelegate.ViewHolder target;

	@UiThread
	public CompareCardDelegate$ViewHolder_ViewBinding(CompareCardDelegate.ViewHolder target, View source) {
		this.target = target;

		target.compareBtn = Utils.findRequiredView(source, R.id.disease_compare_create_compare_list_btn, "field 'compareBtn'");
	}

	@CallSuper
	@Override
	public void unbind() {
		CompareCardDelegate.ViewHolder target = this.target;
		// Once unbind has nulled target, calling it again throws instead of clearing fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.compareBtn = null;
	}
}
