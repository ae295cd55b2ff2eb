/*
 * Builds the debug page for the entrance-button A/B test as a list of items: a heading, a
 * description, then one block per group and a reset block. Each group block has a heading, a
 * hideable explanation and a button. The button writes that group's key into
 * AB_TEST_SADE_ENTRANCE_BUTTON and restarts the app. The reset button removes the stored key
 * instead.
 */
package com.lanrotro.plantix.debug.content_creator;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.debug.QaDebugActivity;
import com.lanrotro.plantix.debug.adapter.DebugActivityAdapter;
import com.lanrotro.plantix.debug.adapter.DebugContentCreator;
import com.lanrotro.plantix.debug.adapter.DebugItem;
import com.lanrotro.plantix.debug.adapter.DebugItemListBuilder;

import java.util.List;

public class DebugSadeEntranceButtonABTest extends DebugContentCreator {

    public DebugSadeEntranceButtonABTest(QaDebugActivity debugActivity, DebugActivityAdapter adapter) {
        super(debugActivity, adapter);
    }

    /**
     * Items are added in display order and returned by builder.build(). The adapter is passed only
     * to the hideable texts, while debugActivity is captured by the button lambdas.
     */
    @Override
    @SuppressLint("VisibleForTests")
    public List<DebugItem> createContentList(QaDebugActivity debugActivity, DebugActivityAdapter adapter) {
        DebugItemListBuilder builder = new DebugItemListBuilder();
        builder.addHead1("Sade Entrance Button", "sade entry entrance button");

        // Every heading and button below reads or writes this one preference.
        PeatPreferences.Pref<String> abTestPrefs = PeatPreferences.AB_TEST_SADE_ENTRANCE_BUTTON;
        SpannableStringBuilder builderDescription = new SpannableStringBuilder();
        builderDescription.append("Changes look of sade entrance button in pathogen detected, this is the fab button with 'Find Dealer'");

        builder.addText(builderDescription, "sade entry entrance button");

        // The heading gets the same key literal that the button below stores, so rename both
        // together when changing a group key.
        builder.addHead3(getHeadSpan("control_group", abTestPrefs), "sade entry entrance button");
        builder.addHideableText("Known variation with Fab button and 'Find Dealer' text.", "sade entry entrance button", adapter);
        // Stores the key and restarts the app at once, so the new group is active on the next
        // launch.
        builder.addButton("Show Control Group", "sade entry entrance button", view -> {
            ((PeatPreferences.PrefImpl) abTestPrefs).set("control_group");
            debugActivity.restartApp();
        });

        builder.addHead3(getHeadSpan("variant_a", abTestPrefs), "sade entry entrance button");
        builder.addHideableText("Show a sticky bottom bar with explanation text and button.", "sade entry entrance button", adapter);
        builder.addButton("Show Variant A", "sade entry entrance button", view -> {
            ((PeatPreferences.PrefImpl) abTestPrefs).set("variant_a");
            debugActivity.restartApp();
        });

        builder.addHead3(getHeadSpan("variant_b", abTestPrefs), "sade entry entrance button");
        builder.addHideableText("The entrance button is on bottom of the pathogen detected screen, user has to scroll.", "sade entry entrance button", adapter);
        builder.addButton("Show Variant B", "sade entry entrance button", view -> {
            ((PeatPreferences.PrefImpl) abTestPrefs).set("variant_b");
            debugActivity.restartApp();
        });

        builder.addHead3("Reset AB Test", "sade entry entrance button");
        builder.addHideableText("This will reassign the A/B-Test to the app after restart.", "sade entry entrance button", adapter);
        // Reset removes the stored value and only shows a snackbar without restarting. As the text
        // above says, a group is assigned again after the next restart.
        builder.addButton("Reset", "sade entry entrance button", view -> {
            ((PeatPreferences.PrefImpl) abTestPrefs).remove();
            debugActivity.showResetAppBoardingSnackbar(view);
        });

        return builder.build();
    }
}
