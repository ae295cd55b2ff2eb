/*
 * Builds the debug-screen entries for switching the crop-detected screen's A/B test variant by
 * hand. Two sections each show an updatable header, a description and a button that writes its
 * variant key into one string preference. A final button removes the preference. Every button
 * shows a toast, asks the activity to rebind its list so the headers refresh, and offers a restart
 * snackbar.
 */
package com.lanrotro.plantix.debug.content_creator;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.debug.QaDebugActivity;
import com.lanrotro.plantix.debug.adapter.DebugContentCreator;
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder;
import com.lanrotro.plantix.debug.model.DebugButtonItem;
import com.lanrotro.plantix.debug.model.DebugItem;
import com.lanrotro.plantix.domain.common.Preference;

import java.util.List;

public class DebugCropDetectedABTest extends DebugContentCreator {
    public DebugCropDetectedABTest(QaDebugActivity activity) {
        super(activity);
    }

    @SuppressLint("VisibleForTests")
    @Override
    public List<DebugItem> createContentList(final QaDebugActivity activity) {
        final Preference<String> preference = PeatPreferences.AB_TEST_CROP_DETECTED_ITEM_VARIANT;
        DebugItemListBuilder itemListBuilder = new DebugItemListBuilder();
        itemListBuilder.addHead2("Crop detected Ui");

        // The header is recomputed from the current preference value on each adapter update, so it
        // reflects whether this variant is the one stored.
        itemListBuilder.addUpdatableHead3(() -> getHeadSpan("control_group", preference));
        itemListBuilder.addText("Shows big Images, no symptoms (Control Group)");
        final View.OnClickListener controlGroupOnClickListener = v -> {
            preference.set("control_group");
            Toast.makeText(activity, "Control group set.", Toast.LENGTH_SHORT).show();
            activity.updateAdapter();
            activity.showRestartSnackbar(v);
        };
        // The button's id is the list size at insertion time, which equals the position the button
        // takes in the list.
        itemListBuilder.itemList.add(new DebugButtonItem(itemListBuilder.itemList.size(), "SET Control group", controlGroupOnClickListener));

        itemListBuilder.addUpdatableHead3(() -> getHeadSpan("variant_a", preference));
        itemListBuilder.addText("Shows small Images with symptoms (Variant A)");
        final View.OnClickListener variantAOnClickListener = v -> {
            preference.set("variant_a");
            Toast.makeText(activity, "Variant a set.", Toast.LENGTH_SHORT).show();
            activity.updateAdapter();
            activity.showRestartSnackbar(v);
        };
        itemListBuilder.itemList.add(new DebugButtonItem(itemListBuilder.itemList.size(), "SET variant a", variantAOnClickListener));

        itemListBuilder.addHead3("Reset AB Test");
        final View.OnClickListener resetOnClickListener = v -> {
            // Removing the preference rather than setting a value leaves it unset, so readers fall
            // back to their own default.
            preference.remove();
            Toast.makeText(activity, "Reset.", Toast.LENGTH_SHORT).show();
            activity.updateAdapter();
            activity.showRestartSnackbar(v);
        };
        itemListBuilder.itemList.add(new DebugButtonItem(itemListBuilder.itemList.size(), "Reset", resetOnClickListener));

        return itemListBuilder.build();
    }
}
