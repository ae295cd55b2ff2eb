/*
 * Builds debug rows for the CameraX A/B test: two variant set buttons, a reset, and a button that
 * reports whether the new implementation is selected. The set buttons write the shared pref and
 * refresh the activity's adapter. Reset also offers the restart snackbar.
 */
package com.lanrotro.plantix.debug.content_creator;

import android.widget.Toast;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.debug.QaDebugActivity;
import com.lanrotro.plantix.debug.adapter.DebugContentCreator;
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder;
import com.lanrotro.plantix.debug.model.DebugItem;
import com.lanrotro.plantix.domain.common.Preference;

import java.util.List;

public class DebugCameraX_ABTest extends DebugContentCreator {

	/**
	 * Read by the headline suppliers and written by the set buttons; the stored value must be one
	 * of the two literal variant names for a headline to show as active.
	 */
	public final Preference<String> pref = PeatPreferences.AB_TEST_CAMERA_X_VARIANT;

	public DebugCameraX_ABTest(QaDebugActivity activity) {
		super(activity);
	}

	@Override
	public List<DebugItem> createContentList(QaDebugActivity activity) {
		DebugItemListBuilder builder = new DebugItemListBuilder();

		builder.addHead2("Camera X");
		builder.addUpdatableHead3(() -> getHeadSpan("control_group", pref));
		builder.addText("Using old camera implementation");
		builder.addButton("SET Control group", view -> {
			pref.set("control_group");
			Toast.makeText(activity, "Control group is set.", Toast.LENGTH_SHORT).show();
			activity.updateAdapter();
		});
		builder.addUpdatableHead3(() -> getHeadSpan("variant_a", pref));
		builder.addText("Using new cameraX implementation");
		builder.addButton("SET Variant A",  view -> {
			pref.set("variant_a");
			Toast.makeText(activity, "Variant A is set.", Toast.LENGTH_SHORT).show();
			activity.updateAdapter();
		});
		builder.addHead3("Reset the AB Test");
		builder.addButton("Reset", view -> {
			// This is the same preference that pref refers to, so clearing it also clears the
			// "(Active)" marker on both headlines.
			PeatPreferences.AB_TEST_CAMERA_X_VARIANT.remove();
			Toast.makeText(activity,  "AB Test not assigned anymore.", Toast.LENGTH_LONG).show();
			activity.updateAdapter();
			activity.showRestartSnackbar(view);
		});
		builder.addHead3("Show current settings");
		builder.addButton("Show", view -> {
			// Reads with a default of "control_group", so an unset or removed preference reports
			// false and only "variant_a" reports true. The headlines, by contrast, treat an unset
			// value as no active variant.
			Toast.makeText(activity, "Is new camera impl active: " + (PeatPreferences.AB_TEST_CAMERA_X_VARIANT.get("control_group").equals("variant_a")), Toast.LENGTH_LONG).show();
		});
		return builder.build();
	}
}
