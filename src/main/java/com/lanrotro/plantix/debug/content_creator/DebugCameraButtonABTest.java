/*
 * Builds the debug section for switching the camera confirm button A/B test. createContentList
 * uses DebugItemListBuilder to add a heading and an explanation, then one block per variant: a
 * heading from getHeadSpan, a hideable description and a button. Each button writes its variant
 * key into AB_TEST_CAMERA_CONFIRM_BUTTON_VARIANT, or removes it for reset, and then calls
 * showCameraSnackbar with the clicked view.
 */
package com.lanrotro.plantix.debug.content_creator;

import android.annotation.SuppressLint;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.debug.QaDebugActivity;
import com.lanrotro.plantix.debug.adapter.DebugActivityAdapter;
import com.lanrotro.plantix.debug.adapter.DebugContentCreator;
import com.lanrotro.plantix.debug.adapter.DebugItem;
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder;

import java.util.List;

public class DebugCameraButtonABTest extends DebugContentCreator {

    /**
     * Passed to every row, so the whole section shares one filter value.
     */
    private static final String FILTER_TAG = "Camera Button";

    public DebugCameraButtonABTest(QaDebugActivity debugActivity, DebugActivityAdapter adapter) {
        super(debugActivity, adapter);
    }

    @SuppressLint("VisibleForTests")
    @Override
    public List<DebugItem> createContentList(QaDebugActivity debugActivity, DebugActivityAdapter adapter) {
        DebugItemListBuilder contentBuilder = new DebugItemListBuilder();

        contentBuilder.addHead1("Camera Button", FILTER_TAG);
        // Each variant key appears twice, in its heading and in its button, and both must change
        // together.
        PeatPreferences.Pref pref = PeatPreferences.AB_TEST_CAMERA_CONFIRM_BUTTON_VARIANT;
        contentBuilder.addText("Here you can switch between the variants of the camera button.\n" +
                "The variants changing the color and adding a text to the button, when the user needs to accept the picture.", FILTER_TAG);

        contentBuilder.addHead3(getHeadSpan("control_group", pref), FILTER_TAG);
        contentBuilder.addHideableText("No changes, shows the known camera button.", FILTER_TAG, adapter);
        // The cast to PrefImpl gives access to set; the snackbar gets the clicked view.
        contentBuilder.addButton("Show Control Group", FILTER_TAG, v -> {
            ((PeatPreferences.PrefImpl) pref).set("control_group");
            debugActivity.showCameraSnackbar(v);
        });

        contentBuilder.addHead3(getHeadSpan("variant_a", pref), FILTER_TAG);
        contentBuilder.addHideableText("Show an upload text in the button.", FILTER_TAG, adapter);
        contentBuilder.addButton("Show Variant a", FILTER_TAG, v -> {
            ((PeatPreferences.PrefImpl) pref).set("variant_a");
            debugActivity.showCameraSnackbar(v);
        });

        contentBuilder.addHead3(getHeadSpan("variant_b", pref), FILTER_TAG);
        contentBuilder.addHideableText("Changes the color to Accent (orange) of the button.", FILTER_TAG, adapter);
        contentBuilder.addButton("Show Variant b", FILTER_TAG, v -> {
            ((PeatPreferences.PrefImpl) pref).set("variant_b");
            debugActivity.showCameraSnackbar(v);
        });

        contentBuilder.addHead3(getHeadSpan("variant_c", pref), FILTER_TAG);
        contentBuilder.addHideableText("Variant A and B combined. Text and accent (orange) color.", FILTER_TAG, adapter);
        contentBuilder.addButton("Show Variant c", FILTER_TAG, v -> {
            ((PeatPreferences.PrefImpl) pref).set("variant_c");
            debugActivity.showCameraSnackbar(v);
        });

        contentBuilder.addHead3("Reset AB Test", FILTER_TAG);
        contentBuilder.addHideableText("This will remove the A/B-Test configuration.", FILTER_TAG, adapter);
        // remove rather than set, so the preference is left with no stored variant.
        contentBuilder.addButton("Reset", FILTER_TAG, v -> {
            ((PeatPreferences.PrefImpl) pref).remove();
            debugActivity.showCameraSnackbar(v);
        });

        return contentBuilder.build();
    }
}
