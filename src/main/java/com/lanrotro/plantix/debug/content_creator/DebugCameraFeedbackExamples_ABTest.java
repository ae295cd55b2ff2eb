/*
 * Builds debug rows that force a variant of the camera feedback examples A/B test. Each of the
 * three variants gets a headline, a description and a set button, followed by a reset button.
 * Every button writes the shared pref and then asks the activity to update its adapter. Headlines
 * are passed as suppliers rather than fixed text, so getHeadSpan can be evaluated again after the
 * stored value changes.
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

public class DebugCameraFeedbackExamples_ABTest extends DebugContentCreator {

	/**
	 * Shared by all headline suppliers and button handlers below. A headline is marked active only
	 * when the stored string equals its literal variant name exactly.
	 */
	public final Preference<String> pref = PeatPreferences.AB_TEST_CAMERA_FEEDBACK_EXAMPLES_VARIANT;

	public DebugCameraFeedbackExamples_ABTest(QaDebugActivity activity) {
		super(activity);
	}

	@Override
	public List<DebugItem> createContentList(QaDebugActivity activity) {
		DebugItemListBuilder builder = new DebugItemListBuilder();
		builder.addHead2("Camera feedback examples");
		// The lambda defers getHeadSpan until the headline is needed. If the activity has been
		// collected by then, the call throws IllegalStateException.
		builder.addUpdatableHead3(() -> getHeadSpan("control_group", pref));
		builder.addText("Shows two example images in feedback, user image independent.");
		builder.addButton("SET Control group", view -> {
			// Overwrites whatever variant was stored, so at most one of the three headlines can be
			// active at a time.
			pref.set("control_group");
			Toast.makeText(activity, "Control group is set.", Toast.LENGTH_SHORT).show();
			activity.updateAdapter();
		});
		builder.addUpdatableHead3(() -> getHeadSpan("variant_a", pref));
		builder.addText("Shows user taken image and one example image in feedback.");
		builder.addButton("SET Variant A",  view -> {
			pref.set("variant_a");
			Toast.makeText(activity, "Variant A is set.", Toast.LENGTH_SHORT).show();
			activity.updateAdapter();
		});
		builder.addUpdatableHead3(() -> getHeadSpan("variant_b", pref));
		builder.addText("Shows no image in feedback.");
		builder.addButton("SET Variant B",  view -> {
			pref.set("variant_b");
			Toast.makeText(activity, "Variant B is set.", Toast.LENGTH_SHORT).show();
			activity.updateAdapter();
		});

		builder.addHead3("Reset the AB Test");
		builder.addButton("Reset", view -> {
			// After removal the preference falls back to the empty-string default, so none of the
			// headlines above is marked active.
			pref.remove();
			Toast.makeText(activity,  "AB Test not assigned anymore.", Toast.LENGTH_LONG).show();
			activity.updateAdapter();
			// Only the reset handler in this section offers the restart snackbar; the set handlers
			// just refresh the list.
			activity.showRestartSnackbar(view);
		});
		return builder.build();
	}
}
