/*
 * Health check section with one button that opens the pathogen image activity using a view model
 * built from fixed literal values.
 */
package com.lanrotro.plantix.debug.content_creator;

import com.lanrotro.plantix.debug.QaDebugActivity;
import com.lanrotro.plantix.debug.adapter.DebugContentCreator;
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder;
import com.lanrotro.plantix.debug.model.DebugItem;

import java.util.List;

public class HealthCheckDebugContent extends DebugContentCreator {

	public HealthCheckDebugContent(QaDebugActivity activity) {
		super(activity);
	}

	@Override
	public List<DebugItem> createContentList(QaDebugActivity activity) {
		DebugItemListBuilder builder = new DebugItemListBuilder();
		builder.addHead1("Health Check");
		builder.addHead2("A Pathogen image activity");
		builder.addButton("Start pathogen image activity", v -> {
			// Every argument to IdentifiedDiseaseVm is a constant, including PathogenType.UNKNOWN
			// and false, so the screen opens the same way on each click without reading any
			// preference.
			PathogenImageActivity.start(activity, new IdentifiedDiseaseVm("PNHE0175", "finka repo super gross", PathogenType.UNKNOWN, false));
		});
		return builder.build();
	}
}
