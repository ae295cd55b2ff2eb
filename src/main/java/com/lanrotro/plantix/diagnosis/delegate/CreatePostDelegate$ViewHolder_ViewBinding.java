/*
 * Connects a CreatePostDelegate view holder to its layout. The constructor finds the create button
 * and stores it in createBtn. unbind clears the field and the target, and throws on a second call.
 */
package com.lanrotro.plantix.diagnosis.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class CreatePostDelegate$ViewHolder_ViewBinding implements Unbinder {
	public CreatePostDelegate.ViewHolder target;

	@UiThread
	public CreatePostDelegate$ViewHolder_ViewBinding(CreatePostDelegate.ViewHolder target, View source) {
		this.target = target;

		// The id is the same one the compare card binding uses. Here it must resolve to a TextView
		// inside the create-post layout, or the lookup fails.
		target.createBtn = Utils.findRequiredViewAsType(source, R.id.disease_compare_create_compare_list_btn, "field 'createBtn'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		CreatePostDelegate.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.createBtn = null;
	}
}
