/*
 * Builds debug rows for the user segmentation dialog A/B test: set control group, set variant a,
 * reset, and a button that clears the stored user type and recreates the main activity stack. In
 * this section every variant change also offers the restart snackbar. The preference is held in a
 * local variable that all the lambdas capture.
 */
package com.lanrotro.plantix.debug.content_creator;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.debug.QaDebugActivity;
import com.lanrotro.plantix.debug.adapter.DebugContentCreator;
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder;
import com.lanrotro.plantix.debug.model.DebugItem;
import com.lanrotro.plantix.domain.common.Preference;

import java.util.List;

public class DebugUserSegmentationABTest extends DebugContentCreator {

	public DebugUserSegmentationABTest(QaDebugActivity activity) {
		super(activity);
	}

	@SuppressLint("VisibleForTests")
	@Override
	public List<DebugItem> createContentList(QaDebugActivity activity) {
		DebugItemListBuilder builder = new DebugItemListBuilder();
		builder.addHead2("User Segmentation Dialog");
		// A local that is never reassigned, which is what lets the headline suppliers and handlers
		// below capture it.
		Preference<String> pref = PeatPreferences.AB_TEST_SHOW_USER_SEGMENTATION_DIALOG_VARAINT;
		builder.addUpdatableHead3(() -> getHeadSpan("control_group", pref));
		builder.addHideableText("Sets the variant to not show the user segmentation dialog");
		builder.addButton("SET Control group", view -> {
			pref.set("control_group");
			Toast.makeText(activity, "Control group set.", Toast.LENGTH_SHORT).show();
			activity.updateAdapter();
			activity.showRestartSnackbar(view);
		});
		builder.addUpdatableHead3(() -> getHeadSpan("variant_a", pref));
		builder.addHideableText("Sets the variant to show the user segmentation dialog.");
		builder.addButton("SET variant a", view -> {
			// Marks the onboarding as done
			PeatPreferences.BOARDING_DONE_TIMESTAMP.set(System.currentTimeMillis());
			// The onboarding timestamp is stored before the variant, so both values are in place
			// when the restart snackbar is offered.
			pref.set("variant_a");
			Toast.makeText(activity, "Variant a set.", Toast.LENGTH_SHORT).show();
			activity.updateAdapter();
			activity.showRestartSnackbar(view);
		});
		builder.addHead3("Reset AB Test");
		builder.addButton("Reset", view -> {
			pref.remove();
			Toast.makeText(activity, "Reset.", Toast.LENGTH_SHORT).show();
			activity.updateAdapter();
			activity.showRestartSnackbar(view);
		});
		builder.addText("Option to remove the selected user type to force show the user segmentation dialog, when assigned to test.");
		// Unlike the other buttons, this one neither refreshes the adapter nor shows a toast; it
		// leaves the debug screen through the stack restart.
		builder.addButton("Remove selected user type", view -> {
			// The key is removed before the stack starts, so the recreated screens find no stored
			// user type.
			PeatPreferences.USER_TYPE_KEY.remove();
			MainActivityStack.Builder stackBuilder = new MainActivityStack.Builder();
			stackBuilder.recreate = true;
			stackBuilder.start();
		});
		return builder.build();
	}
}
