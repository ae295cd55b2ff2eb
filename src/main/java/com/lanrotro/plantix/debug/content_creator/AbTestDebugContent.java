/*
 * Builds the top-level A/B test section of the QA debug screen. It starts with a version header
 * and an explanation, then appends the rows of three A/B test creators in order, with dividers
 * between them. Each nested creator receives the same activity and builds its own rows.
 */
package com.lanrotro.plantix.debug.content_creator;

import com.lanrotro.plantix.debug.QaDebugActivity;
import com.lanrotro.plantix.debug.adapter.DebugContentCreator;
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder;
import com.lanrotro.plantix.debug.model.DebugItem;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.util.BuildType;

import java.util.List;
import java.util.Locale;

public class AbTestDebugContent extends DebugContentCreator {

	public AbTestDebugContent(QaDebugActivity activity) {
		super(activity);
	}

	@Override
	public List<DebugItem> createContentList(QaDebugActivity activity) {
		DebugItemListBuilder builder = new DebugItemListBuilder();
		builder.addHead1("Plantix version: 3.4.1");
		// Joins the fixed version and number with the first letter of the current build type's
		// enum name and the first three letters of the flavor name, in upper case. For example, a
		// type named RELEASE contributes "R".
		builder.addText("Version: 3.4.1" +
				", " + "210" + "-" + BuildType.getCurrent().name().substring(0, 1) + " " + BuildFlavor.getCurrent().name.substring(0, 3).toUpperCase(Locale.getDefault()));
		builder.addDivider();
		builder.addHead1("AB Tests");
		builder.addText("Here you can find active AB tests for Plantix.\n" +
				"\n" +
				"You can set your wished AB-Test variant on demand to check behaviors, look and feel and so on.");
		builder.addDivider();
		// addListContent places each nested creator's rows at this point, so the order of these
		// calls is the order in which the tests appear.
		builder.addListContent(new DebugUserSegmentationABTest(activity));
		builder.addDivider();
		builder.addListContent(new DebugCameraX_ABTest(activity));
		builder.addDivider();
		builder.addListContent(new DebugCameraFeedbackExamples_ABTest(activity));
		return builder.build();
	}
}
