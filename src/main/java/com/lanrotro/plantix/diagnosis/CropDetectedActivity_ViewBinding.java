/*
 * Connects a CropDetectedActivity to its layout. The constructor finds seven views in the source
 * view and assigns them to the activity's fields: the options list, crop icon, crop click area,
 * edit icon, icon group, title image and operator button. unbind nulls all of them and the stored
 * target. A second unbind call throws.
 */
package com.lanrotro.plantix.diagnosis;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.ExtendedFloatingActionButton;

public class CropDetectedActivity_ViewBinding implements Unbinder {
	public CropDetectedActivity target;

	@UiThread
	public CropDetectedActivity_ViewBinding(CropDetectedActivity target, View source) {
		this.target = target;

		target.optionsList = Utils.findRequiredViewAsType(source, R.id.activity_crop_detected_list, "field 'optionsList'", RecyclerView.class);
		target.cropIcon = Utils.findRequiredViewAsType(source, R.id.activity_result_crop_detected_crop, "field 'cropIcon'", ImageView.class);
		// The click area and edit icon are looked up without a type argument, so they are only
		// used as plain View. Any view class in the layout satisfies them.
		target.cropIconClickArea = Utils.findRequiredView(source, R.id.activity_result_crop_detected_cropEditClickArea, "field 'cropIconClickArea'");
		target.cropEditIcon = Utils.findRequiredView(source, R.id.activity_result_crop_detected_cropEdit, "field 'cropEditIcon'");
		// A ConstraintLayout Group is not drawn itself. It lets the activity change visibility of
		// the crop icon views together.
		target.cropIconGroup = Utils.findRequiredViewAsType(source, R.id.activity_result_crop_detected_cropIcon, "field 'cropIconGroup'", Group.class);
		target.titleImageView = Utils.findRequiredViewAsType(source, R.id.activity_result_crop_detected_image, "field 'titleImageView'", ImageView.class);
		target.operatorFab = Utils.findRequiredViewAsType(source, R.id.activity_result_crop_detected_operatorFab, "field 'operatorFab'", ExtendedFloatingActionButton.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		CropDetectedActivity target = this.target;
		// The target is cleared before the fields, so a repeated unbind fails here rather than
		// touching the activity again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.optionsList = null;
		target.cropIcon = null;
		target.cropIconClickArea = null;
		target.cropEditIcon = null;
		target.cropIconGroup = null;
		target.titleImageView = null;
		target.operatorFab = null;
	}
}
